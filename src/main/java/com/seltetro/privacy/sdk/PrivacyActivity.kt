/*
 * Shows a consent screen built from the SDK's current terms, with a tab pager, a headline, a body,
 * a policy link and agree and disagree buttons. Both buttons report the choice through sendTerms
 * and then close the screen. The disagree button is the only one that passes true. Since back is
 * blocked, those buttons are the only way out once terms are bound.
 */
package com.seltetro.privacy.sdk

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import purposes.ui.TabPagerAdapter

class PrivacyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)

        // Bind data
        PrivacySdk.instance()?.getTerms()?.let { terms ->
            val model = ViewModelProviders.of(this).get(PrivacyViewModel::class.java)
            model.updateTerms(terms)

            val sectionsPagerAdapter = TabPagerAdapter(this, supportFragmentManager)
            val viewPager: ViewPager = findViewById(R.id.view_pager)
            viewPager.adapter = sectionsPagerAdapter
            val tabs: TabLayout = findViewById(R.id.tabs)
            // The tabs are built from the pager adapter's pages, so tabs and pages stay in step.
            tabs.setupWithViewPager(viewPager)

            findViewById<TextView>(R.id.body).apply {
                text = terms.getBody()
            }

            findViewById<TextView>(R.id.title).apply {
                text = terms.getHeadline()
            }

            findViewById<TextView>(R.id.privacy_url).apply {
                this.setOnClickListener {
                    // ACTION_VIEW lets the system pick an app for the policy URL, and this screen
                    // stays open underneath.
                    val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(terms.getPolicy_url()))
                    ContextCompat.startActivity(this@PrivacyActivity, viewIntent, null)
                }
            }

            findViewById<Button>(R.id.agree).setOnClickListener {
                // The choice is handed off and the screen closes right away, without waiting for
                // any result of sending.
                PrivacySdk.instance()?.sendTerms(this, terms)
                finish()
            }

            findViewById<Button>(R.id.disagree).setOnClickListener {
                PrivacySdk.instance()?.sendTerms(this, terms, true)
                finish()
            }
            // Without terms (the SDK not initialized) there is nothing to answer, and back is
            // blocked, so the screen closes.
        } ?: finish()
    }

    override fun onBackPressed() {
        // Back navigation is ignored so the user has to agree or disagree
    }
}
