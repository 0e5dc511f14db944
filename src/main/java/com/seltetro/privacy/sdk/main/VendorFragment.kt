/*
 * Shows the activity's vendors in a RecyclerView, or a no-vendors message in its place.
 * onViewCreated gets the activity-scoped PrivacyViewModel, builds a VendorAdapter from the current
 * terms' vendors, and observes terms so that later vendor lists replace the adapter's data.
 * onResume calls noSelected to decide which of the two views is visible. Observing with
 * viewLifecycleOwner ties the subscription to the view rather than to the fragment.
 */
package com.seltetro.privacy.sdk.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltetro.privacy.sdk.PrivacyViewModel
import com.seltetro.privacy.sdk.R
import com.seltetro.privacy.sdk.Vendor

/**
 * Fragment showing the list of vendors.
 */
class VendorFragment : Fragment() {

    /**
     * Scoped to the activity, so fragments in that activity get the same instance and the same
     * terms data.
     */
    private lateinit var model: PrivacyViewModel
    private var recyclerDataAdapter: VendorAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var noVendors: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_purpose, container, false)
    }

    override fun onResume() {
        super.onResume()
        // If no vendor has status UNKNOWN or CONSENTED, the message replaces the list. With no
        // adapter yet, the list stays visible.
        val vendors = recyclerDataAdapter?.vendors
        if (vendors!= null && noSelected(vendors)){
            noVendors?.visibility = View.VISIBLE
            mRecyclerView?.visibility = View.GONE
        }else{
            noVendors?.visibility = View.GONE
            mRecyclerView?.visibility = View.VISIBLE
        }
        recyclerDataAdapter?.notifyDataSetChanged()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.recyclerView)
        noVendors = view.findViewById(R.id.no_vendors)
        // Copied to a local so the null check smart-casts it for ViewModelProviders.of.
        val activity = activity
        if (activity != null){
            model = ViewModelProviders.of(activity).get(PrivacyViewModel::class.java)
            // Terms and their vendors must already be loaded when the view is created, or this
            // throws NullPointerException.
            val list:  List<Vendor> =
                model.terms.value?.vendors
                    ?: throw NullPointerException()
            // The adapter is assigned below. LiveData delivers only once the view lifecycle has
            // started, and by then the adapter exists.
            model.terms.observe(viewLifecycleOwner,
                Observer { t ->
                    recyclerDataAdapter?.updateVendors(model.terms.value?.vendors
                        ?: throw NullPointerException())
                    recyclerDataAdapter?.notifyDataSetChanged()
                })
            recyclerDataAdapter = VendorAdapter(list)
            if (mRecyclerView != null){
                mRecyclerView?.layoutManager = if (getActivity() != null) LinearLayoutManager(getActivity()) else null
            }
            mRecyclerView?.adapter = this.recyclerDataAdapter;
        }else{
            throw Exception("Invalid Activity")
        }

    }

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"

        /**
         * Returns a new instance of this fragment.
         */
        @JvmStatic
        fun  newInstance(): VendorFragment {
            return VendorFragment()
        }
    }
}
