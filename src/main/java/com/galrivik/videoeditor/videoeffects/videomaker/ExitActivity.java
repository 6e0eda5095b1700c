/*
 * Exit screen with two panels, ly_ratting and ly_exit: cancel swaps between them, submit hands off
 * to MyUtil.navToRateUs, No acts as a back press and Yes closes the app's activities. At creation
 * it also requests one native ad; if the ad arrives it is shown in place of a shimmer, and if the
 * request fails the placeholder is hidden. The loaded ad is kept in mNativeAd so onDestroy can
 * release it.
 */
package com.galrivik.videoeditor.videoeffects.videomaker;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galrivik.videoeditor.videoeffects.videomaker.Utilities.MyUtil;
import com.galrivik.videoeditor.videoeffects.videomaker.ads.AdsPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class ExitActivity extends AppCompatActivity
{
    private RatingBar ratingBar;
    private NativeAd mNativeAd;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        ratingBar = findViewById(R.id.rating_bar);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating(rating);
            }
        });
        findViewById(R.id.tv_cancel_ratting).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                switchLayouts();
            }
        });
        findViewById(R.id.tv_submit_ratting).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MyUtil.navToRateUs(ExitActivity.this);
            }
        });
        // Handled as a normal back press, so this screen closes and the previous one returns.
        findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Finishes this activity and every activity below it in the task with the same
                // affinity, which closes the app's stack.
                finishAffinity();
            }
        });


        setMyNativeAd();

    }


    /**
     * Builds a loader for the unit id from AdsPref. On success it inflates
     * native_ad_layout_normal, fills it via mapMyNativeAd, puts it in frameLayout_native_ad and
     * hides the shimmer; on failure it hides rl_add_placeHolder.
     */
    private void setMyNativeAd()
    {

        AdLoader.Builder builder = new AdLoader.Builder(this, AdsPref.INSTANCE.getNativeAdID());

        builder.forNativeAd((NativeAd nativeAd) -> {
            // An ad that arrives after onDestroy is released at once.
            if (isDestroyed()) {
                nativeAd.destroy();
                return;
            }
            // Kept so onDestroy can release it.
            mNativeAd = nativeAd;
            FrameLayout frameLayoutAd = findViewById(R.id.frameLayout_native_ad);
            frameLayoutAd.setVisibility(View.VISIBLE);
            NativeAdView adView;
            LayoutInflater inflater = getLayoutInflater();
            adView = (NativeAdView) inflater.inflate(R.layout.native_ad_layout_normal, null);

            mapMyNativeAd(nativeAd, adView);
            // Clears any earlier ad view so the frame holds only this one.
            frameLayoutAd.removeAllViews();
            frameLayoutAd.addView(adView);
            findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                RelativeLayout relativeLayout = findViewById(R.id.rl_add_placeHolder);
                relativeLayout.setVisibility(View.GONE);
            }
        });

        // Default options, with no custom media or ad-choices settings.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                RelativeLayout placeholder = findViewById(R.id.rl_add_placeHolder);
                placeholder.setVisibility(View.GONE);
                Log.d("mylog", "onAdFailedToLoad: Native");

                super.onAdFailedToLoad(loadAdError);
            }
        }).build();

        // Returns at once; the callbacks above run when the request completes, possibly after the
        // activity is gone, which the isDestroyed check handles.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Registers every asset view with the NativeAdView, then fills them: the headline is set
     * without a null check, while advertiser, icon, body, price, store and call-to-action each
     * hide their view when the ad lacks that asset. setNativeAd comes last, once every view is
     * registered and filled.
     */
    private void mapMyNativeAd(NativeAd nativeAd, NativeAdView adView)
    {

        MediaView mediaView = adView.findViewById(R.id.nativeMedia);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.nativeHeadline));
        adView.setAdvertiserView(adView.findViewById(R.id.nativeAdvertiser));
        adView.setIconView(adView.findViewById(R.id.nativeIcon));
        adView.setBodyView(adView.findViewById(R.id.nativeBody));
        adView.setPriceView(adView.findViewById(R.id.nativePrice));
        adView.setStoreView(adView.findViewById(R.id.nativeStore));
        adView.setCallToActionView(adView.findViewById(R.id.nativeAction));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        adView.setNativeAd(nativeAd);
    }










    /**
     * Leaves exactly one panel shown: if ly_ratting is visible it is hidden and ly_exit shown;
     * otherwise, whether ly_ratting is gone or invisible, ly_exit is hidden and ly_ratting shown.
     */
    private void switchLayouts()
    {
        if (findViewById(R.id.ly_ratting).getVisibility() == View.VISIBLE)
        {
            findViewById(R.id.ly_ratting).setVisibility(View.GONE);
            findViewById(R.id.ly_exit).setVisibility(View.VISIBLE);
        }

        else
        {
            findViewById(R.id.ly_exit).setVisibility(View.GONE);
            findViewById(R.id.ly_ratting).setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Null when no ad loaded; destroying it releases the ad's resources along with the
        // activity.
        if (mNativeAd != null)
        {
            mNativeAd.destroy();
        }
    }
}
