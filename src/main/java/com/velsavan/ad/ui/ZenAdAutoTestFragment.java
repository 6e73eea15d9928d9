/*
 * Screen for running automated ad tests and showing their progress. Buttons start a partner ban
 * task or cache-all tasks for interstitial, rewarded video and banner ads, and test start and
 * finish events from EventBus are appended to a scrolling text log. The fragment subscribes once
 * its views exist and unsubscribes when they are destroyed, so events arrive only while the log
 * views are present.
 */
package com.velsavan.ad.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsavan.ad.R;
import com.velsavan.ad.ui.autotest.AutoTestEvent;
import com.velsavan.ad.ui.autotest.BanPartnerTask;
import com.velsavan.ad.ui.autotest.cases.CacheAllAdsTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZenAdAutoTestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zen_ad_autotest, null);
    }

    /**
     * Looked up in onViewCreated; the subscriber method uses them, so registration happens only
     * after they are assigned.
     */
    TextView testInfoView;
    ScrollView scrollView;

    /**
     * Delivered on the main thread so the views can be touched directly; each entry starts on a
     * new line and the scroll view jumps to the bottom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleAdAutoTestMessage(AutoTestEvent autoTestEvent) {
        switch (autoTestEvent.getType()) {
            case TestStarted: {
                testInfoView.append(String.format("\nTest started: %s", autoTestEvent.getName()));

                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
            break;

            case TestFinished: {
                testInfoView.append(String.format("\nTest finished: %s with result: %s", autoTestEvent.getName(), autoTestEvent.isPassed()));
                testInfoView.append(String.format("\nTest desc: %s", autoTestEvent.getDescription()));

                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
            break;

            // Other event types are ignored.
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = view.findViewById(R.id.scroll_test_info);
        testInfoView = view.findViewById(R.id.auto_test_info);
        Button btnForceBanPartner = view.findViewById(R.id.test_ban_partner_by_server);
        btnForceBanPartner.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("ZAD:", "on test ban partner by server");

                        // Run with a null argument and, unlike the cache buttons, without clearing
                        // the log.
                        new BanPartnerTask().run(null);
                    }
                }
        );

        Button btnCacheAllInterAd = view.findViewById(R.id.test_cache_all_inter_ad);
        btnCacheAllInterAd.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears earlier output so the log shows only this run.
                        testInfoView.setText("");
                        new CacheAllAdsTask("interstitial").run();
                    }
                }
        );

        Button btnCacheAllRVAd = view.findViewById(R.id.test_cache_all_rv_ad);
        btnCacheAllRVAd.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        testInfoView.setText("");
                        new CacheAllAdsTask("rewardedVideo").run();
                    }
                }
        );

        Button btnCacheAllBannerAd = view.findViewById(R.id.test_cache_all_banner_ad);
        btnCacheAllBannerAd.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        testInfoView.setText("");
                        new CacheAllAdsTask("banner").run();
                    }
                }
        );

        // Guarded so a second onViewCreated on the same fragment does not register twice; EventBus
        // throws on duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register above, so no event reaches the views after they are gone.
        EventBus.getDefault().unregister(this);
    }
}
