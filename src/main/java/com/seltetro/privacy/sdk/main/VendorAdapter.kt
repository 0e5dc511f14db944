package com.seltetro.privacy.sdk.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltetro.privacy.sdk.CONSENT_STATUS
import com.seltetro.privacy.sdk.R
import com.seltetro.privacy.sdk.Vendor

/**
 * One row per vendor: its name and whether it is allowed (any status but rejected).
 */
class VendorAdapter(var vendors: List<Vendor>) : RecyclerView.Adapter<VendorAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.privacy_name)
        val status: TextView = view.findViewById(R.id.privacy_status)
    }

    fun updateVendors(vendors: List<Vendor>) {
        this.vendors = vendors
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.privacy_row_vendor, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vendor = vendors[position]
        holder.name.text = vendor.name
        holder.status.setText(
            if (vendor.status == CONSENT_STATUS.REJECTED) R.string.privacy_vendor_rejected
            else R.string.privacy_vendor_allowed
        )
    }

    override fun getItemCount() = vendors.size
}
