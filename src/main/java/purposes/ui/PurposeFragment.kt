/*
 * Shows the terms' purposes as one vertical list, followed by a "Features" header and the
 * features. When its view is created, the fragment copies the current terms from the
 * activity-scoped PrivacyViewModel into the purposes list once. It then gives that list, and a
 * listener that writes toggles back to the model, to PurposesAdapter. The registered observer does
 * nothing, so later terms changes do not reach the list.
 */
package purposes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltetro.privacy.sdk.Feature
import com.seltetro.privacy.sdk.PrivacyViewModel
import com.seltetro.privacy.sdk.R
import com.seltetro.privacy.sdk.TERM_TYPE
import com.seltetro.privacy.sdk.Terms
import com.seltetro.privacy.sdk.TermsType

class PurposeFragment : Fragment() {

    private var recyclerDataAdapter : PurposesAdapter? = null

    private var mRecyclerView: RecyclerView? = null

    private var purposes: MutableList<TermsType> = mutableListOf()

    private fun updatePurposes(terms: Terms?) {
        purposes.clear()
        // Null terms or null purposes throws here through !!, which also lets terms be used as
        // non-null below.
        purposes = terms?.purposes?.toMutableList()!!
        // The header is added only when features exist; for example, 3 purposes and 2 features
        // give 6 rows.
        if (!terms.features.isEmpty()){
            val headerFeature = Feature(TERM_TYPE.FEATURE_TITLE, name = "Features")
            purposes.add(headerFeature)
            purposes.addAll(terms.features)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_purpose, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.recyclerView)
        // Get a new or existing ViewModel from the ViewModelProvider.
        val model = activity?.run {
            // The model is scoped to the activity, so fragments of the same activity share it.
            ViewModelProviders.of(this).get(PrivacyViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        updatePurposes(model.terms.value)
        model.terms.observe(this, TermsObserver)

        // The adapter takes the list filled above, so updatePurposes has to run first.
        recyclerDataAdapter= PurposesAdapter(
            purposes,
            ModelPurposeListener(model)
        )
        mRecyclerView?.layoutManager = activity?.let { LinearLayoutManager(it) }
        mRecyclerView?.adapter = recyclerDataAdapter

    }

    companion object {
        fun create(): PurposeFragment {
            return PurposeFragment()
        }
    }

}
