package com.bhaktiappsstore.navratrisongsangrah;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The home screen: one button that opens the song list.
 */
public class MnA extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mn);
        findViewById(R.id.open).setOnClickListener(view -> startActivity(new Intent(this, MA.class)));
    }
}
