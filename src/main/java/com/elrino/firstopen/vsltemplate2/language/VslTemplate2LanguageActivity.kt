/*
 * Base for the language screens; subclasses supply the ad placement and the hooks for Next and for
 * a pick. onCreate builds the state from the language config and the starting code, binds the list
 * from that state and shows the ad. A pick updates the state and rebinds every row. Next hands the
 * picked code to VslTemplate2Navigator, which stores it and opens the next step.
 */
package com.elrino.firstopen.vsltemplate2.language

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrino.firstopen.core.ads.NativeAdManager
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate2.VslTemplate2Navigator
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel
import com.elrino.firstopen.vsltemplate2.templateConfig
import elvotor.swagvideo.effectmaster.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A first-open language screen: lists the config's languages, marks the picked one, Next goes on.
 */
abstract class VslTemplate2LanguageActivity : AppCompatActivity() {
    data class LanguageState(val listLanguage: List<VslTemplate2LanguageModel>, val languageSelected: VslTemplate2LanguageModel?)

    abstract val nativeAdConfiguration: NativeConfig

    abstract fun onButtonLanguageNextListener()

    abstract fun onLanguageSelected(language: VslTemplate2LanguageModel)

    /**
     * The one source of the list and the pick; the adapter and Next read it on each use rather
     * than keeping their own copy.
     */
    private val state = MutableStateFlow(LanguageState(emptyList(), null))
    val languageState: StateFlow<LanguageState> get() = state

    private lateinit var buttonNext: View
    private lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = templateConfig.languageConfig
        setContentView(config.languageLayoutId)
        // An extra from openNextLFO wins over the default code. If neither matches a listed code,
        // nothing is picked and Next stays disabled.
        val code = intent.getStringExtra(ARG_SELECTED_LANGUAGE) ?: VslTemplate2Navigator.defaultLanguageCode
        state.value = LanguageState(config.listLanguage, config.listLanguage.find { it.code == code })
        buttonNext = findViewById(R.id.buttonLanguageNext)
        // Must follow the assignment of buttonNext, which setNextEnabled uses.
        setNextEnabled(state.value.languageSelected != null)
        findViewById<View?>(R.id.ivBack)?.setOnClickListener { onBackPressed() }
        buttonNext.setOnClickListener {
            // Ignores taps while nothing is picked. The subclass hook runs before the navigator
            // finishes this screen.
            val language = state.value.languageSelected ?: return@setOnClickListener
            onButtonLanguageNextListener()
            VslTemplate2Navigator.completeLFO(this, language.code)
        }
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(config.languageItemLayoutId, parent, false)) {}

            override fun getItemCount() = state.value.listLanguage.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val language = state.value.listLanguage[position]
                // Uses data-class equality, so a row counts as picked when all its fields match
                // the picked language.
                val selected = language == state.value.languageSelected
                holder.itemView.isSelected = selected
                holder.itemView.findViewById<ImageView>(R.id.flagLanguageItem).setImageResource(language.resImage)
                holder.itemView.findViewById<TextView>(R.id.titleLanguageItem).text = language.name
                holder.itemView.findViewById<ImageView>(R.id.checkboxLanguageItem)
                    .setImageResource(if (selected) R.drawable.fo_ic_language_selected else R.drawable.fo_ic_language_unselect)
                holder.itemView.setOnClickListener { select(language) }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerViewLanguageList).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // Runs last, after the layout and list are set up; the subclass's placement is read once
        // here.
        NativeAdManager.show(this, nativeAdConfiguration, findViewById(R.id.fl_adplaceholder))
    }

    private fun select(language: VslTemplate2LanguageModel) {
        state.value = state.value.copy(languageSelected = language)
        // Rebinds every row so the old pick's check mark clears and the new one's shows.
        adapter.notifyDataSetChanged()
        setNextEnabled(true)
        onLanguageSelected(language)
    }

    private fun setNextEnabled(enabled: Boolean) {
        buttonNext.isEnabled = enabled
        // A disabled Next is dimmed to 0.4 alpha; an enabled one is fully opaque.
        buttonNext.alpha = if (enabled) 1f else 0.4f
    }

    /** Opens the next language screen with the picked language marked there. */
    fun openNextLFO(screen: Class<out Activity>) {
        // With nothing picked the extra is null, so the next screen falls back to the default
        // code.
        startActivity(Intent(this, screen).putExtra(ARG_SELECTED_LANGUAGE, state.value.languageSelected?.code))
        finish()
    }

    companion object {
        private const val ARG_SELECTED_LANGUAGE = "ARG_SELECTED_LANGUAGE"
    }
}
