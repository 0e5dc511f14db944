package purposes.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltetro.privacy.sdk.CONSENT_STATUS
import com.seltetro.privacy.sdk.R
import com.seltetro.privacy.sdk.TERM_TYPE
import com.seltetro.privacy.sdk.TermsType

/**
 * Purposes with a switch (on unless rejected), then the features' title and the features.
 */
class PurposesAdapter(
    private val items: MutableList<TermsType>,
    private val listener: PurposeListener
) : RecyclerView.Adapter<PurposesAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.privacy_name)
        val description: TextView? = view.findViewById(R.id.privacy_description)
        val switch: CompoundButton? = view.findViewById(R.id.privacy_switch)
    }

    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = when (viewType) {
            TERM_TYPE.PURPOSES -> R.layout.privacy_row_purpose
            TERM_TYPE.FEATURE_TITLE -> R.layout.privacy_row_title
            else -> R.layout.privacy_row_feature
        }
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.description?.text = item.description
        holder.switch?.apply {
            setOnCheckedChangeListener(null)
            isChecked = item.status != CONSENT_STATUS.REJECTED
            setOnCheckedChangeListener { _, checked -> listener.onPurposeChanged(item, checked) }
        }
    }

    override fun getItemCount() = items.size
}
