/*
 * Shows the finished image saved at AppConstants.currentPath and lets the user share it or leave
 * the screen, while filling a native ad slot. onCreate inflates the layout, shows a rating dialog,
 * loads the image with Glide, wires every button to this activity's onClick, and then starts a
 * native ad request. When an ad arrives and the device is online, loadNativeAd swaps the banner
 * area for the native container and passes the ad to populateAdView, which binds its assets into
 * an inflated ad view. onClick builds a send intent that carries the image as a content URI, then
 * either targets one app package, opens a chooser, goes home or finishes.
 */
package com.cyderel.boyphotoeditor.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cyderel.boyphotoeditor.R;
import com.cyderel.boyphotoeditor.SplashExit.Activity.MainsplshActivity;

import app.photo.AppConstants;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import rating.RatingDialog;

/**
 * Serves as the single click listener for all five image buttons and tells them apart by view id
 * in onClick.
 */
public class ShareActivity extends Activity implements View.OnClickListener
{
    /**
     * Looked up in onCreate; every one except finalImage gets this activity as its click listener.
     */
    ImageView backButton, finalImage,homeButton,whatsappButton,instagramButton,facebookButton,shareMoreButton;
    /**
     * Hidden as soon as a native ad is shown while online.
     */
    private LinearLayout bannerLayout;
    /**
     * Holds at most one inflated native ad view, because each delivery clears it before adding the
     * new one.
     */
    private LinearLayout nativeAdContainer;


    /**
     * Binds one loaded ad into the inflated ad layout. Video ads use the media view, and other ads
     * use the first image. Headline, body and call to action are set without null checks, while
     * each optional asset is shown or hidden according to whether the ad supplies it. setNativeAd
     * comes last so the SDK receives a fully populated view.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView nativeAdView) {
        // Set the media view.

        VideoController videoController = nativeAd
                .getVideoController();


        // Registers a lifecycle callback whose end-of-video override only defers to the default
        // behaviour.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = (MediaView) nativeAdView
                .findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) nativeAdView
                .findViewById(R.id.ad_image);

        // Show the media view when the ad has video content, otherwise the first image.
        if (videoController.hasVideoContent()) {
            nativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);

        } else {
            nativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd
                    .getImages();
            // Guards the get(0) call, so an image ad with no images leaves the image view empty.
            if (!images.isEmpty()) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Set other ad assets.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        // Registering each asset view tells the SDK which child shows which asset; the casts below
        // assume the layout uses TextView, Button, ImageView and RatingBar for these ids.
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd
                .getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd
                .getCallToAction());

        // Hide the optional assets that are missing.
        if (nativeAd
                .getIcon() == null) {
            // A missing icon, price or store collapses with GONE, so the layout closes the gap.
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd
                    .getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd
                .getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd
                    .getPrice());
        }

        if (nativeAd
                .getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd
                    .getStore());
        }

        if (nativeAd
                .getStarRating() == null) {
            // Rating and advertiser use INVISIBLE instead, which keeps their space so neighbouring
            // views do not shift.
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView())
                    .setRating(nativeAd
                            .getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd
                .getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd
                    .getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finish populating your

        // native ad view with this native ad.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Requests one unified native ad for the unit id in resources, using default video options.
     * The result comes back asynchronously through the listener passed to forUnifiedNativeAd.
     */
    private void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));

        AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Connectivity is checked again when the ad is delivered; if the device is
                // offline, the loaded ad is dropped and the banner area stays as it was.
                if (isNetworkAvailable()) {

                    bannerLayout.setVisibility(View.GONE);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.s_ad_unit_admob_exit, null);
                    populateAdView(unifiedNativeAd, adView);
                    // Clearing first keeps exactly one ad in the container when a later delivery
                    // replaces an earlier one.
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);

                }
            }
        }).withAdListener(new AdListener() {
            // A load failure changes no views, so the banner area stays visible.
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().build()).build()).build();
        // Returns immediately; the listeners above run when the request completes.
        adLoader.loadAd(new AdRequest.Builder().build());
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
     * Builds and shows the rating dialog with a threshold of 3 and the app's primary colour for
     * the rating bar.
     */
    void showInfoDialog() {
        RatingDialog.Builder p_dialog = new RatingDialog.Builder(this);
        p_dialog.threshold(3);
        p_dialog.ratingBarColor(R.color.colorPrimary);
        p_dialog.onFormSubmit(new RatingDialog.Builder.FormSubmitListener() {
            @Override
            public void onSubmit(String msg) {

            }
        });
        p_dialog.build().show();
    }

    /**
     * Handles every button by view id. The shared send intent carries the promotional text and,
     * for the share buttons only, a content URI produced by FileProvider under the package's
     * fileprovider authority. That authority must match a provider declared for this app, and
     * getUriForFile throws if the file lies outside the provider's configured paths.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.appTitle + " Created By : " + AppConstants.playStoreUrl);
        // Only the share buttons need the saved image: back and home work without it
        if (v.getId() != R.id.home && v.getId() != R.id.ic_back) {
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.cyderel.boyphotoeditor" + ".fileprovider", new File(AppConstants.currentPath)));
        }
        String msg = "";
        switch (v.getId()) {


            // Builds its own image intent and wraps it in a chooser, so the user can pick any app
            // that accepts images.
            case R.id.iv_Share_More:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");
                i.putExtra(Intent.EXTRA_TEXT, AppConstants.appTitle + " Create By : " + AppConstants.playStoreUrl);
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.cyderel.boyphotoeditor" + ".fileprovider", new File(AppConstants.currentPath)));
                startActivity(Intent.createChooser(i, "Share Image using"));
                break;

            // Each app-specific case pins the intent to a single package. If that app is absent,
            // startActivity throws, and the catch shows the message prepared just before.
            case R.id.iv_facebook:
                msg = "Facebook doesn't installed";
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }


                break;
            case R.id.iv_instagram:
                msg = "Instagram doesn't installed";
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {

                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_whatsapp:
                msg = "WhatsApp doesn't installed";
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            // Restarts the splash activity in a fresh task, because NEW_TASK combined with
            // CLEAR_TASK removes the task's existing activities. The ToHome extra marks the launch
            // for the receiving activity.
            case R.id.home:
                Intent intent = new Intent(this,  MainsplshActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("ToHome", true);
                startActivity(intent);
                finish();
                break;
            // Closes only this screen, which returns the user to the activity beneath it.
            case R.id.ic_back:
                finish();
                break;
        }
    }

    /**
     * Order matters here: setContentView has to run before any findViewById, and both ad layouts
     * are looked up before loadNativeAd because its callback writes to them.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The rating dialog is shown every time this activity is created.
        showInfoDialog();
        backButton = (ImageView)findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);

        finalImage = (ImageView)findViewById(R.id.finalimg);

        // Glide loads the saved file asynchronously and binds it to the preview view.
        Glide.with(this).load(AppConstants.currentPath).into(finalImage);



        homeButton = (ImageView)findViewById(R.id.home);
        homeButton.setOnClickListener(this);

        whatsappButton =(ImageView)findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);

        instagramButton =(ImageView)findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);

        facebookButton =(ImageView)findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);

        shareMoreButton =(ImageView)findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);

        this.bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);

        this.nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        loadNativeAd();
    }
}
