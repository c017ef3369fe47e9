/*
 * Runs the question step: a single-choice list of the config's answers, one ad container and a
 * Next button that stays disabled until a pick. The container first gets the question1 ad and
 * switches to the question2 ad on the first pick. On opening, the screen also preloads the
 * question2 ad and onboarding's first and full-screen ads, so later steps can show them without
 * waiting.
 */
package com.elrino.firstopen.vsltemplate2.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrino.firstopen.core.ads.NativeAdManager
import com.elrino.firstopen.utils.FirebaseAnalyticsUtils
import com.elrino.firstopen.vsltemplate2.VslTemplate2Navigator
import com.elrino.firstopen.vsltemplate2.admanager.NativeOBUtils
import com.elrino.firstopen.vsltemplate2.admanager.NativeQuestionUtils
import com.elrino.firstopen.vsltemplate2.data.remoteconfig.vslTemplate2RemoteConfig
import com.elrino.firstopen.vsltemplate2.templateConfig
import elvotor.swagvideo.effectmaster.R

/**
 * The first-open question: the config's answers, one picked, Next goes on to onboarding.
 */
class VslTemplate2QuestionActivity : AppCompatActivity() {
    /**
     * Position of the picked answer; -1 means nothing is picked yet.
     */
    private var selected = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = templateConfig.questionConfig
        setContentView(config.questionLayoutId)
        val adContainer = findViewById<FrameLayout>(R.id.fl_adplaceholder)
        val buttonNext = findViewById<View>(R.id.buttonQuestionNext)
        buttonNext.isEnabled = false
        buttonNext.setOnClickListener {
            // Logs the answer one-based: picking the second row logs 2.
            FirebaseAnalyticsUtils.logEventCompleteQuestion(selected + 1)
            VslTemplate2Navigator.completeQuestion(this)
        }
        findViewById<RecyclerView>(R.id.recyclerViewAnswerList).let { list ->
            list.layoutManager = LinearLayoutManager(this)
            list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(config.answerLayoutId, parent, false)) {}

                override fun getItemCount() = config.listAnswer.size

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val answer = config.listAnswer[position]
                    holder.itemView.isSelected = position == selected
                    holder.itemView.findViewById<TextView>(R.id.titleAnswerItem).setText(answer.title)
                    holder.itemView.findViewById<TextView>(R.id.descriptionAnswerItem).setText(answer.description)
                    holder.itemView.findViewById<CompoundButton>(R.id.checkboxAnswerItem).isChecked = position == selected
                    holder.itemView.setOnClickListener {
                        // Read before selected changes, so only the first pick swaps the ad and
                        // later picks keep the question2 ad.
                        val first = selected < 0
                        selected = holder.bindingAdapterPosition
                        // Rebinds all rows so only the new pick is shown selected and checked.
                        notifyDataSetChanged()
                        buttonNext.isEnabled = true
                        // Uses the same adContainer, so show puts the question2 ad where the
                        // question1 ad was, or hides the container if that switch is off.
                        if (first) NativeAdManager.show(this@VslTemplate2QuestionActivity, NativeQuestionUtils.adQuestion2Config, adContainer)
                    }
                }
            }
        }
        // Starts before any pick, so the question1 placement fills the container first.
        NativeAdManager.show(this, NativeQuestionUtils.adQuestion1Config, adContainer)
        NativeQuestionUtils.preloadQuestion2(this)
        // Each preload is gated on its page's remote switch. preloadNativeContentByIndex also
        // skips page 0 unless it is a content page.
        if (vslTemplate2RemoteConfig.obShowNativeOb1) NativeOBUtils.preloadNativeContentByIndex(this, 0)
        if (vslTemplate2RemoteConfig.obShowNativeHighOBFullScr) NativeOBUtils.preloadNativeFullScr2Floor(this)
    }
}
