package com.bhaktiappsstore.navratrisongsangrah;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ConsentFormListener;
import app.handlers.TitleAdapter;
import app.handlers.ViewSetupThread;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;

/**
 * The song list: a grid of the titles, a back button and the ad-consent check.
 */
public class MA extends Activity {
    public ConsentInformation consentInformation;
    public String[] titles;
    public ArrayList<String> titleList;
    public final ArrayList<Object> itemList = new ArrayList<>();
    public RecyclerView recyclerView;
    public TitleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ma);
        // The set-up touches views, so it runs on this (the UI) thread rather than as threads of its own.
        runOnUiThread(new ViewSetupThread(this, 0));
        runOnUiThread(new ViewSetupThread(this, 1));
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                new ConsentFormListener(this), formError -> Log.e("MA", formError.getMessage()));
    }
}
