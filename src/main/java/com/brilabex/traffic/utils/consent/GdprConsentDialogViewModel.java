/*
 * Backs one consent screen. The constructor copies the screen's six resource ids into LiveData
 * once, and the dialog observes them. Positive and negative clicks store the consent status
 * through UserConsentManager before emitting the button id on a subject that the dialog subscribes
 * to. A neutral click only emits. Instances come only from ViewModelFactory, which carries the
 * screen into the private constructor.
 */
package com.brilabex.traffic.utils.consent;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brilabex.traffic.utils.consent.UserConsentManager.UserConsentStatus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class GdprConsentDialogViewModel extends AndroidViewModel {

    private final MutableLiveData<Integer> title;
    private final MutableLiveData<Integer> image;
    private final MutableLiveData<Integer> description;
    private final MutableLiveData<Integer> positiveButtonText;
    private final MutableLiveData<Integer> negativeButtonText;
    private final MutableLiveData<Integer> neutralButtonText;
    /**
     * A PublishSubject only delivers to current subscribers, so a click emitted while the dialog
     * has no subscription is lost.
     */
    private final PublishSubject<Integer> buttonSubject;

    Observable<Integer> buttonSignal() {
        return buttonSubject;
    }

    public LiveData<Integer> getDescriptionText() {
        return description;
    }

    public LiveData<Integer> getImage() {
        return image;
    }

    public LiveData<Integer> getNegativeButtonText() {
        return negativeButtonText;
    }

    public LiveData<Integer> getNeutralButtonText() {
        return neutralButtonText;
    }

    public LiveData<Integer> getPositiveButtonText() {
        return positiveButtonText;
    }

    public LiveData<Integer> getTitleText() {
        return title;
    }

    /**
     * The preference is written before the emit, so the status is stored by the time the dialog
     * closes the flow and sends its result.
     */
    public void onNegativeButtonClick() {
        UserConsentManager.setUserConsent(getApplication(), UserConsentStatus.NOT_ALLOWED);
        buttonSubject.onNext(GdprConsentDialog.BUTTON_ID_NEGATIVE);
    }

    public void onNeutralButtonClick() {
        buttonSubject.onNext(GdprConsentDialog.BUTTON_ID_NEUTRAL);
    }

    public void onPositiveButtonClick() {
        UserConsentManager.setUserConsent(getApplication(), UserConsentStatus.ALLOWED);
        buttonSubject.onNext(GdprConsentDialog.BUTTON_ID_POSITIVE);
    }

    /**
     * setValue must run on the main thread; this holds when the factory is used from the dialog's
     * onCreateView.
     */
    private GdprConsentDialogViewModel(@NonNull Application application,
                                       @NonNull GdprConsentDialogData.DialogScreen dialogScreen) {
        super(application);
        title = new MutableLiveData<>();
        description = new MutableLiveData<>();
        image = new MutableLiveData<>();
        positiveButtonText = new MutableLiveData<>();
        negativeButtonText = new MutableLiveData<>();
        neutralButtonText = new MutableLiveData<>();
        buttonSubject = PublishSubject.create();
        title.setValue(dialogScreen.getTitle());
        image.setValue(dialogScreen.getImage());
        description.setValue(dialogScreen.getDescription());
        positiveButtonText.setValue(dialogScreen.getPositiveButtonText());
        negativeButtonText.setValue(dialogScreen.getNegativeButtonText());
        neutralButtonText.setValue(dialogScreen.getNeutralButtonText());
    }

    /**
     * create ignores modelClass and always builds this type, so the unchecked cast only holds when
     * GdprConsentDialogViewModel is requested.
     */
    static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory  {

        private final Application application;

        private final GdprConsentDialogData.DialogScreen screen;

        ViewModelFactory(Application application,
                         GdprConsentDialogData.DialogScreen screen) {
            this.application = application;
            this.screen = screen;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new GdprConsentDialogViewModel(application, screen);
        }
    }


}
