/*
 * Shows one screen of a multi-screen consent flow as a full-screen dialog fragment, reading the
 * screen list and current index from GdprConsentDialogData stored in its arguments. A per-fragment
 * GdprConsentDialogViewModel supplies the screen's texts and image as LiveData and emits button
 * presses, which the subscription in onCreateView turns into navigation. Positive and negative pop
 * the whole flow off the back stack and hand the status to the soft-held callback. Neutral opens
 * the next screen as another dialog, or steps back on the last screen. Every show adds a back
 * stack entry named after the current screen tag, and each new instance is given the current
 * callback.
 */
package com.brilabex.traffic.utils.consent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.brilabex.traffic.R;
import com.brilabex.traffic.TrafficDataSDK.UserConsentCallback;
import com.brilabex.traffic.utils.consent.UserConsentManager.UserConsentStatus;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.SoftReference;

public final class GdprConsentDialog extends DialogFragment {

    /**
     * Ids emitted by the view model's button signal and switched on in onCreateView.
     */
    static final int BUTTON_ID_POSITIVE = 0;
    static final int BUTTON_ID_NEGATIVE = 1;
    static final int BUTTON_ID_NEUTRAL = 2;

    static final String DIALOG_DATA = "dialog_data";

    /**
     * Holds the button subscription; it is cleared in onDestroyView so a destroyed view no longer
     * reacts to clicks.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A soft reference, so the garbage collector may clear it under memory pressure, and then no
     * result is delivered. It starts empty, so sendResult does nothing until setResultCallback is
     * called.
     */
    private SoftReference<UserConsentCallback> resultCallback = new SoftReference<>(null);

    /**
     * Set in onCreateView; the neutral handler and onConfigurationChanged read it, so both depend
     * on the view having been created.
     */
    private GdprConsentDialogData data;

    /**
     * Prefers the parcelled data from the arguments; without it, falls back to a one-screen flow
     * whose neutral text is 0, which hides the neutral button.
     */
    private GdprConsentDialogData getDialogData() {
        Bundle args = getArguments();
        if(null != args && args.containsKey(DIALOG_DATA)) {
            return args.getParcelable(DIALOG_DATA);
        }
        return new GdprConsentDialogData(
                new GdprConsentDialogData.DialogScreen(
                        R.drawable.img_consent,
                        R.string.consent_dialog_title,
                        R.string.consent_dialog_description,
                        R.string.consent_dialog_positive_button_text,
                        R.string.consent_dialog_negative_button_text,
                        0
                )
        );
    }

    private TextView consentDialogTitle;
    private AppCompatImageView consentDialogImage;
    private TextView consentDialogDescription;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    /**
     * The data goes into the arguments rather than a field, so it is still there when the
     * framework re-creates the fragment.
     */
    static GdprConsentDialog newInstance(GdprConsentDialogData dialogData) {
        final GdprConsentDialog gdprConsentDialog = new GdprConsentDialog();
        final Bundle args = new Bundle(1);
        args.putParcelable(DIALOG_DATA, dialogData);
        gdprConsentDialog.setArguments(args);
        return gdprConsentDialog;
    }

    /**
     * Not cancelable, so back and outside touches do not close the first screen; the neutral path
     * makes later screens cancelable.
     */
    public GdprConsentDialog() {
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        setCancelable(false);
    }

    /**
     * Reads the callback and then clears the reference, so a second call on the same instance
     * finds null and reports nothing.
     */
    private void sendResult(@UserConsentStatus int status) {
        final UserConsentCallback callback = resultCallback.get();
        resultCallback.clear();
        if(null != callback) {
            callback.onResult(new UserConsentManager(status));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With force set to false, the style only fills attributes the context theme does not
        // already define.
        context.getTheme().applyStyle(R.style.ContentDialogStyle, false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel moves the data's index back one screen, with a floor of zero.
        getDialogData().popBack();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the dialog instead of keeping it. It reuses `data` from onCreateView and
        // carries the current callback and cancelability over to the new instance.
        dismiss();
        GdprConsentDialog gdprConsentDialog = newInstance(data);
        gdprConsentDialog.setResultCallback(resultCallback.get());
        gdprConsentDialog.setCancelable(isCancelable());
        // Passing getTag() keeps the same fragment tag, so showConsentDialog can find the
        // replacement by that tag.
        gdprConsentDialog.show(requireFragmentManager(), getTag());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_gdpr_dialog, container);
        data = getDialogData();
        GdprConsentDialogData.DialogScreen dialogScreen = data.getScreen();
        // getScreen returns null when the index is past the last screen. The dialog then dismisses
        // itself but still returns the inflated view.
        if (dialogScreen == null) {
            dismiss();
        } else {
            consentDialogTitle = v.findViewById(R.id.consentDialogTitle);
            consentDialogImage = v.findViewById(R.id.consentDialogImage);
            consentDialogDescription = v.findViewById(R.id.consentDialogDescription);
            positiveButton = v.findViewById(R.id.positive_button);
            negativeButton = v.findViewById(R.id.negative_button);
            neutralButton = v.findViewById(R.id.neutral_button);

            //ViewModel
            GdprConsentDialogViewModel gdprConsentDialogViewModel = ViewModelProviders.of(
                    this,
                    new GdprConsentDialogViewModel.ViewModelFactory(
                            requireActivity().getApplication(),
                            dialogScreen
                    )
            ).get(GdprConsentDialogViewModel.class);

            disposables.add(
                    gdprConsentDialogViewModel.buttonSignal().subscribe(
                            buttonId -> {
                                switch (buttonId) {
                                    case BUTTON_ID_POSITIVE:
                                        // Popping to ROOT_SCREEN_TAG inclusively removes the first
                                        // screen's entry and every screen above it, closing the
                                        // whole flow before the result is sent. The view model has
                                        // already stored the choice by the time this runs.
                                        requireFragmentManager().popBackStack(
                                                GdprConsentDialogData.ROOT_SCREEN_TAG,
                                                FragmentManager.POP_BACK_STACK_INCLUSIVE
                                        );
                                        sendResult(UserConsentStatus.ALLOWED);
                                        break;
                                    case BUTTON_ID_NEGATIVE:
                                        requireFragmentManager().popBackStack(
                                                GdprConsentDialogData.ROOT_SCREEN_TAG,
                                                FragmentManager.POP_BACK_STACK_INCLUSIVE
                                        );
                                        sendResult(UserConsentStatus.NOT_ALLOWED);
                                        break;
                                    case BUTTON_ID_NEUTRAL:
                                        // With three screens at index 0, nextScreen gives a copy
                                        // at index 1. That copy is shown in its own transaction
                                        // with the same callback, so whichever screen ends the
                                        // flow reports to the caller. It is cancelable, so back
                                        // returns to this screen.
                                        if (data.hasMoreScreens()) {
                                            FragmentTransaction ft =
                                                    requireFragmentManager().beginTransaction();
                                            GdprConsentDialog nextScreen = GdprConsentDialog
                                                    .newInstance(data.nextScreen());
                                            nextScreen.setResultCallback(resultCallback.get());
                                            nextScreen.setCancelable(true);
                                            nextScreen.show(ft, null);
                                        } else {
                                            // On the last screen, neutral moves the index back and
                                            // pops only the top back stack entry.
                                            data.popBack();
                                            requireFragmentManager().popBackStackImmediate();
                                        }
                                        break;
                                }
                            },
                            Throwable::printStackTrace
                    )
            );
            // A null or 0 resource id hides the view; see setTextAndVisibility.
            gdprConsentDialogViewModel.getPositiveButtonText().observe(
                    this,
                    e -> setTextAndVisibility(positiveButton, e)
            );
            gdprConsentDialogViewModel.getNegativeButtonText().observe(
                    this,
                    e -> setTextAndVisibility(negativeButton, e)
            );
            gdprConsentDialogViewModel.getNeutralButtonText().observe(
                    this,
                    e -> setTextAndVisibility(neutralButton, e)
            );

            gdprConsentDialogViewModel.getTitleText().observe(
                    this,
                    e -> setTextAndVisibility(consentDialogTitle, e)
            );

            // The description resource is read as HTML; LinkMovementMethod makes its links respond
            // to taps.
            gdprConsentDialogViewModel.getDescriptionText().observe(
                    this,
                    e -> {
                        if(null != e && e != 0) {
                            consentDialogDescription.setText(Html.fromHtml(
                                    consentDialogDescription.getContext().getString(e)
                            ));
                            consentDialogDescription.setMovementMethod(LinkMovementMethod.getInstance());
                            consentDialogDescription.setVisibility(View.VISIBLE);
                        } else {
                            consentDialogDescription.setText("");
                            consentDialogDescription.setVisibility(View.GONE);
                        }
                    }
            );

            // An image id of 0 hides the image, as 0 does for the texts.
            gdprConsentDialogViewModel.getImage().observe(
                    this,
                    e -> {
                        if(null != e && e != 0) {
                            consentDialogImage.setImageResource(e);
                            consentDialogImage.setVisibility(View.VISIBLE);
                        } else {
                            consentDialogImage.setVisibility(View.GONE);
                        }
                    }
            );

            // Clicks go through the view model, which stores positive or negative consent and then
            // emits the id back to the subscription above.
            positiveButton.setOnClickListener(view -> gdprConsentDialogViewModel.onPositiveButtonClick());
            negativeButton.setOnClickListener(view -> gdprConsentDialogViewModel.onNegativeButtonClick());
            neutralButton.setOnClickListener(view -> gdprConsentDialogViewModel.onNeutralButtonClick());
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the subscriptions but keeps the container usable, so a re-created view
        // can add a new one.
        disposables.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Stretches the dialog window to match the parent in both directions; the null checks
            // cover a fragment with no dialog or window.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }
    }

    /**
     * Drops the old reference before replacing it; null is accepted and means no result will be
     * sent.
     */
    public void setResultCallback(UserConsentCallback resultCallback) {
        this.resultCallback.clear();
        this.resultCallback = new SoftReference<>(resultCallback);
    }

    /**
     * Routes through the transaction overload so this path also adds a back stack entry; the
     * transaction is committed by DialogFragment.show.
     */
    @SuppressLint("CommitTransaction")
    @Override
    public void show(FragmentManager manager, String tag) {
        show(manager.beginTransaction(), tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // The back stack entry is named after the current screen, for example
        // "GdprConsentDialogData_screen_1" for the second screen. With a null tag, the fragment
        // tag is the same name, which resetCallbacks relies on.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        final String currentScreenTag = getDialogData().getCurrentScreenTag();
        transaction.addToBackStack(currentScreenTag);
        return super.show(transaction, (null == tag ? currentScreenTag : tag));
    }

    /**
     * 0 is treated as "no resource", so the view is emptied and removed from layout instead of
     * being passed an invalid id.
     */
    private static void setTextAndVisibility(TextView tv, Integer e) {
        if (null == e || e == 0) {
            tv.setText("");
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(e);
            tv.setVisibility(View.VISIBLE);
        }
    }

}
