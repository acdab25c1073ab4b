/*
 * Runs the exit screen, which shows a grid of promoted apps read from a JSON list cached in
 * preferences and offers an exit dialog with a star rating. onCreate prepares an interstitial ad
 * and the preferences, then calls checkFetchTime. That method either fetches the list when the
 * cache is six or more hours old and the device is online, or renders the cache through
 * showExitApps; a successful fetch saves the response and loops back through checkFetchTime.
 * Confirming exit shows the interstitial if one has loaded, and ThankYouActivity follows after the
 * ad closes or at once; declining goes to StartActivity.
 */
package com.cyderel.boyphotoeditor.SplashExit.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyderel.boyphotoeditor.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.photo.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import data.AppItem;
import data.AppPreferences;

import adapter.ExitAppAdapter;

public class BackActivity extends Activity
{
    private InterstitialAd interstitialAd;
    private Uri selectedUri;
    /**
     * Static and shared with the grid adapter, so the list outlives this activity instance and is
     * cleared before each rebuild.
     */
    public static ArrayList<AppItem> exitApps = new ArrayList<>();
    /**
     * Whole hours since the last successful fetch, truncated toward zero; set by checkFetchTime.
     */
    private int hoursSinceFetch;
    private RequestQueue requestQueue;
    private StringRequest exitRequest;
    private String logTag;
    /**
     * Allows one extra fetch when the cached list parses but is empty; a second empty result is
     * then rendered without fetching again.
     */
    private boolean fetchFailed=false;
    private AppPreferences prefs;
    GridView exitGrid;
    /**
     * Set when an interstitial finishes loading; nothing in this class resets it.
     */
    private boolean adLoaded = false;
    /**
     * Base of the service address; fetchExitApps appends the app_link path segments and
     * AppConstants.lastCode to it.
     */
    private String baseUrl ="https://apps.example/ws/service/";

    /**
     * Creates the Volley queue on first use and sends a GET for the app list. On success the raw
     * body is cached under exit_json, the fetch time is stamped, and checkFetchTime runs again.
     * Because the stamp is fresh, the hour count comes out as 0 and the cache gets rendered.
     * Errors are only logged, so the grid keeps whatever it already showed.
     */
    private void fetchExitApps() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        exitRequest = new StringRequest(Request.Method.GET,baseUrl  +"app_link" +"/" + "exit_3"+ "/" + AppConstants.lastCode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Response-" + response);
                prefs.putString("exit_json", response);
                saveFetchTime();
                checkFetchTime();
            }
        },
                 new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i(logTag, "Error :" + error.toString());
                    }
                });
        requestQueue.add(exitRequest);
    }
    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Formats the current time and parses it with the same pattern as the stored stamp, so both
     * have one-second precision. Example: stored 03:30:00 and now 10:00:00 on the same day give
     * 23,400,000 ms; dividing by 3,600,000 and truncating yields 6, so a fetch runs if the device
     * is online. A missing or malformed stamp lands in the catch and counts as 0, so the cache is
     * shown. A negative count, from a clock set back, also triggers a refetch.
     */
    private void checkFetchTime() {
        Calendar currentTime = Calendar.getInstance();
        final SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTimeStamp = timeFormat.format(currentTime.getTime());
        String prevLoadTimeStamp = prefs.getString("time_of_get_app_EXIT");
        try {
            Date currentDate = timeFormat.parse(currentTimeStamp);
            Date prevDate = timeFormat.parse(prevLoadTimeStamp);
            long dateDiff = currentDate.getTime() - prevDate.getTime();
            hoursSinceFetch = (int) (dateDiff / (60 * 60 * 1000));
        } catch (Exception timeException) {
            timeException.printStackTrace();
            hoursSinceFetch = 0;
        }
        if ((hoursSinceFetch < 0 || hoursSinceFetch >= 6) && isNetworkAvailable()) {
            fetchExitApps();
        } else {
            showExitApps();
        }
    }
    /**
     * Builds the interstitial with its unit id from resources. Closing the ad preloads the next
     * one and opens ThankYouActivity, which is how the exit dialog continues after an ad has been
     * shown.
     */
    private InterstitialAd createInterstitialAd() {
        final InterstitialAd newInterstitialAd = new InterstitialAd(this);
        newInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        newInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
                Intent intent = new Intent(BackActivity.this, ThankYouActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                adLoaded = true;

            }

            @Override
            public void onAdOpened() {

            }
        });
        return newInterstitialAd;
    }

    /**
     * Shows the ad only while it is currently loaded, so the adLoaded flag alone does not
     * guarantee an ad appears.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();

        }
    }

    /**
     * Parses the cached JSON's data array into AppItem entries, joining each icon name onto the
     * image base address, and sets a new adapter on the grid. An empty cache triggers a fetch, and
     * an empty array triggers at most one fetch through fetchFailed. A JSON error is printed and
     * leaves the grid unchanged. The click listener is attached in every case.
     */
    private void showExitApps() {

        String storedExitJSON = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(storedExitJSON)) {
            try {
                JSONObject exitJSON = new JSONObject(storedExitJSON);
                JSONArray exitArray = exitJSON.getJSONArray("data");
                if (exitArray.length() > 0) {
                    exitApps.clear();
                    for (int e = 0; e < exitArray.length(); e++) {
                        JSONObject exitObject = exitArray.getJSONObject(e);
                        String name = exitObject.getString("application_name");
                        String link = exitObject.getString("application_link");
                        String image = exitObject.getString("icon");
                        String icon = "https://apps.example/ws/images/" + image;
                        System.out.println("photo_name -" + name);
                        System.out.println("photo_link -" + link);
                        System.out.println("photo_icon -" + icon);
                        exitApps.add(new AppItem(name, link, icon));
                    }
                    final ExitAppAdapter exitAdapter = new ExitAppAdapter(this, exitApps);
                    // runOnUiThread makes the adapter swap happen on the UI thread, whichever
                    // thread called this method.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            exitGrid.setAdapter(exitAdapter);
                        }
                    });

                } else {
                    if (!fetchFailed) {
                        fetchFailed = true;
                        fetchExitApps();
                    }
                }
            } catch (JSONException jsone) {
                jsone.printStackTrace();
            }
        } else {
            fetchExitApps();
        }
        // Wraps the clicked position into the list's range before indexing. For example, with 4
        // apps, position 9 gives 9 / 4 = 2 and 9 - 8 = 1. The link opens with ACTION_VIEW, and a
        // toast appears when no app can handle it.
        exitGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                if (position / exitApps.size() >= 1) {
                    position -= (exitApps.size() * (position / exitApps.size()));
                    selectedUri = Uri.parse(exitApps.get(position).getLink());
                }
                selectedUri = Uri.parse(exitApps.get(position).getLink());
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, selectedUri);
                try {
                    startActivity(launchIntent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reports true when an active network exists and is connected or still connecting, and false
     * when there is no active network.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Stores the current time in the same dd-MM-yyyy HH:mm:ss pattern that checkFetchTime parses.
     * Changing one pattern without the other makes every parse fail, so the count is always 0 and
     * the list is never refreshed by age.
     */
    void saveFetchTime() {
        Calendar currentTime = Calendar.getInstance();
        final SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTimeStamp = timeFormat.format(currentTime.getTime());
        prefs.putString("time_of_get_app_EXIT", currentTimeStamp);
    }

    /**
     * Replaces the default back action with an exit dialog. super is not called, so pressing back
     * alone never finishes this activity.
     */
    @Override
    public void onBackPressed()
    {
        final Dialog d = new Dialog(this, R.style.MyDialog);
        d.setCanceledOnTouchOutside(true);
        d.setContentView(R.layout.backdlg);

        // Sets the window animation style on the dialog's attributes before it is shown.
        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView yes = (ImageView) d.findViewById(R.id.btn_yes);
        ImageView no = (ImageView) d.findViewById(R.id.btn_no);
        final ImageView smile1 = (ImageView)d.findViewById(R.id.smile_1);
        final ImageView smile2 = (ImageView)d.findViewById(R.id.smile_2);
        final ImageView smile3 = (ImageView)d.findViewById(R.id.smile_3);
        final ImageView smile4 = (ImageView)d.findViewById(R.id.smile_4);
        final ImageView smile5 = (ImageView)d.findViewById(R.id.smile_5);
        // Tapping star n fills stars 1 to n with their numbered drawables and resets the rest to
        // the plain star; stars 1 to 3 change only the images.
        smile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile1.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.star));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.star));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.star));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.star));


            }
        });

        smile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                smile1.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.star));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.star));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.star));

            }
        });

        smile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.star3));
                smile1.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.star));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.star));


            }
        });

        // Four or five stars also open this app's store listing through a market: URI, and a toast
        // appears when no app can handle that URI.
        smile4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.star4));
                smile1.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.star3));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.star));

                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(launchIntent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });

        smile5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.star5));
                smile1.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.star4));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.star3));


                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(launchIntent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });







        // Declining cancels the dialog, opens StartActivity and finishes this one.
        no.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                d.cancel();
                Intent i = new Intent(BackActivity.this, StartActivity.class);
                startActivity(i);
                finish();
            }
        });

        // When an interstitial has loaded, it is shown and ThankYouActivity starts from
        // onAdClosed. Otherwise the dialog is dismissed and ThankYouActivity starts at once.
        yes.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                if (adLoaded) {
                    showInterstitialAd();
                } else {
                    d.dismiss();
                    Intent intent = new Intent(BackActivity.this, ThankYouActivity.class);
                    startActivity(intent);
                }
            }
        });

        d.show();

    }


    /**
     * The interstitial is created and loaded first, which gives it time to arrive before the user
     * exits. prefs and exitGrid must be set before checkFetchTime, because it reads the cache and
     * may render into the grid.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        // Requests a fullscreen window, hiding the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        prefs = AppPreferences.getInstance(this);
        Intent activityIntent = getIntent();
        boolean fromNotification = activityIntent.hasExtra("fromNotification");

        exitGrid = (GridView) findViewById(R.id.gvAppList);
        checkFetchTime();
    }

    /**
     * Stops the request queue, if one was created, so its dispatchers no longer process queued
     * requests once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
