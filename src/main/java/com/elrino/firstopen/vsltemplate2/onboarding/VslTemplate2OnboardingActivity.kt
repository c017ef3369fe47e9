/*
 * Shows the onboarding pages in a ViewPager, each with its native ad, and ends the flow through
 * VslTemplate2Navigator. Every page creation calls NativeAdManager.show with that page's placement
 * from NativeOBUtils. Every page change updates the counter, logs a view and preloads the next
 * content page's ad.
 */
package com.elrino.firstopen.vsltemplate2.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elrino.firstopen.core.ads.NativeAdManager
import com.elrino.firstopen.utils.FirebaseAnalyticsUtils
import com.elrino.firstopen.vsltemplate2.VslTemplate2Navigator
import com.elrino.firstopen.vsltemplate2.admanager.NativeOBUtils
import com.elrino.firstopen.vsltemplate2.templateConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import elvotor.swagvideo.effectmaster.R

/**
 * The first-open onboarding: the config's pages in list order (the full-screen ad page included);
 * Next on the last page ends the flow.
 */
class VslTemplate2OnboardingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = templateConfig.onboardingConfig
        val pages = config.listOnboarding
        setContentView(config.layoutId)
        val pager = findViewById<ViewPager>(R.id.viewPagerOnboarding)
        val indicator = findViewById<TextView>(R.id.indicatorPageOnboarding)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = pages[position]
                // Only the two known page kinds have a layout; any other kind throws when its page
                // is built.
                val layoutId = when (page) {
                    is IOnboardingData.OnboardingContent -> page.layoutId
                    is IOnboardingData.OnboardingAdFullScreen -> page.layoutId
                    else -> throw IllegalArgumentException("Unknown onboarding page $page")
                }
                val view = LayoutInflater.from(container.context).inflate(layoutId, container, false)
                // The page view is both added and returned as the pager's key, which
                // isViewFromObject compares by identity.
                container.addView(view)
                // Runs whenever the pager builds the page, including when it rebuilds a page it
                // destroyed earlier. With no ad, the page's fallback view is shown if the layout
                // has one.
                NativeAdManager.show(this@VslTemplate2OnboardingActivity, NativeOBUtils.adOBConfig(position),
                    view.findViewById(R.id.fl_adplaceholder)) {
                    view.findViewById<View>(R.id.fullScreenDefaultView)?.visibility = View.VISIBLE
                }
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        val onPage = { position: Int ->
            indicator.text = "${position + 1}/${pages.size}"
            FirebaseAnalyticsUtils.logEventViewOnboarding(position)
            if (position + 1 < pages.size) NativeOBUtils.preloadNativeContentByIndex(this, position + 1)
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = onPage(position)
        })
        // The listener fires only on page changes, so the first page's counter, event and preload
        // are done by hand.
        onPage(0)
        findViewById<View>(R.id.btnNextOnboarding).setOnClickListener {
            // Before the last page, Next moves one page on. On the last page it logs completion
            // and ends the flow.
            if (pager.currentItem + 1 < pages.size) pager.currentItem = pager.currentItem + 1
            else {
                FirebaseAnalyticsUtils.logEventCompleteOnboarding()
                VslTemplate2Navigator.completeOnboarding(this)
            }
        }
    }
}
