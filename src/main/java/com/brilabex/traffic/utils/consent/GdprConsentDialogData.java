/*
 * Holds an ordered array of consent screens plus the index of the one being shown, and carries
 * both across a Parcel. Dialogs read the current screen and derive back stack tags from the index.
 * They move forward with nextScreen, which returns a copy at the next index, and back with
 * popBack, which changes this instance. The two nested builders chain: each screen builder commits
 * its values to the parent builder when a new screen is started or when the data is built.
 */
package com.brilabex.traffic.utils.consent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GdprConsentDialogData implements Parcelable {

    /**
     * Stored as given; copy passes this same array object to every copy, so screens are shared
     * across steps.
     */
    private final DialogScreen[] screens;
    /**
     * Zero-based. It can equal screens.length after nextScreen, and getScreen then returns null.
     */
    private int currentScreen = 0;

    public static final Parcelable.Creator<GdprConsentDialogData> CREATOR = new Parcelable.Creator<GdprConsentDialogData>() {
        @Override
        public GdprConsentDialogData createFromParcel(Parcel source) {
            return new GdprConsentDialogData(source);
        }

        @Override
        public GdprConsentDialogData[] newArray(int size) {
            return new GdprConsentDialogData[size];
        }
    };

    private static final String SCREEN_TAG = "GdprConsentDialogData_screen_";
    /**
     * Equal to getScreenTag(0). The dialog pops to it inclusively to close the whole flow.
     */
    static final String ROOT_SCREEN_TAG = SCREEN_TAG + 0;

    /**
     * The prefix plus the index, for example index 2 gives "GdprConsentDialogData_screen_2". It
     * serves as both the back stack name and the fragment tag.
     */
    String getScreenTag(int index) {
        return SCREEN_TAG + String.valueOf(index);
    }

    String getCurrentScreenTag() {
        return getScreenTag(currentScreen);
    }

    int getScreenCount() {
        return screens.length;
    }

    /**
     * Returns null when the index is past the last screen, which includes data with zero screens.
     */
    DialogScreen getScreen() {
        if (screens.length > currentScreen) {
            return screens[currentScreen];
        }
        return null;
    }

    /**
     * True only while the index is not the last one. With 3 screens, index 1 gives 3 > 2, true;
     * index 2 gives 3 > 3, false.
     */
    boolean hasMoreScreens() {
        return screens.length > (currentScreen + 1);
    }

    /**
     * Leaves this object unchanged. The new index is clamped to the length, so 2 screens at index
     * 1 give index 2, and its getScreen returns null.
     */
    GdprConsentDialogData nextScreen() {
        GdprConsentDialogData nextData = copy();
        nextData.currentScreen = Math.min(currentScreen + 1, screens.length);
        return nextData;
    }

    @NonNull
    private GdprConsentDialogData copy() {
        GdprConsentDialogData gdprConsentDialogData = new GdprConsentDialogData(screens);
        gdprConsentDialogData.currentScreen = currentScreen;
        return gdprConsentDialogData;
    }

    /**
     * Changes this instance in place; at index 0 it stays at 0.
     */
    void popBack() {
        currentScreen = Math.max(0, currentScreen - 1);
    }

    /**
     * Varargs, so calling it with no screens gives empty data; null entries are not checked.
     */
    public GdprConsentDialogData(DialogScreen... screens) {
        this.screens = screens;
    }

    /**
     * The read order must mirror writeToParcel: the index first, then the array. Arrays.copyOf
     * converts the Parcelable[] that readParcelableArray returns into a DialogScreen[].
     */
    private GdprConsentDialogData(Parcel in) {
        currentScreen = in.readInt();
        Parcelable[] parcelables = in.readParcelableArray(DialogScreen.class.getClassLoader());
        this.screens = Arrays.copyOf(parcelables, parcelables.length, DialogScreen[].class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentScreen);
        dest.writeParcelableArray(screens, flags);
    }

    /**
     * Collects screens in the order their screen builders commit them.
     */
    public static class Builder {
        private final List<DialogScreen> screens = new ArrayList<>();

        /**
         * Private, so only DialogScreen.Builder adds screens, through its addNewScreen or build.
         */
        private Builder addScreen(DialogScreen screen) {
            screens.add(screen);
            return this;
        }

        public DialogScreen.Builder addNewScreen() {
            return new DialogScreen.Builder(this);
        }

        /**
         * With no screens committed, this builds data that has zero screens.
         */
        public GdprConsentDialogData build() {
            return new GdprConsentDialogData(screens.toArray(new DialogScreen[0]));
        }
    }

    /**
     * Six resource ids for one screen; the dialog hides any element whose id is 0.
     */
    public static class DialogScreen implements Parcelable {
        private final int image;
        private final int title;
        private final int description;
        private final int positiveButtonText;
        private final int negativeButtonText;
        private final int neutralButtonText;

        public int getImage() {
            return image;
        }

        public int getTitle() {
            return title;
        }

        public int getDescription() {
            return description;
        }

        public int getPositiveButtonText() {
            return positiveButtonText;
        }

        public int getNegativeButtonText() {
            return negativeButtonText;
        }

        public int getNeutralButtonText() {
            return neutralButtonText;
        }

        public DialogScreen(int image,
                            int title,
                            int description,
                            int positiveButtonText,
                            int negativeButtonText,
                            int neutralButtonText) {
            this.image = image;
            this.title = title;
            this.description = description;
            this.positiveButtonText = positiveButtonText;
            this.negativeButtonText = negativeButtonText;
            this.neutralButtonText = neutralButtonText;
        }

        /**
         * Fields are read in the same order writeToParcel writes them.
         */
        private DialogScreen(Parcel in) {
            image = in.readInt();
            title = in.readInt();
            description = in.readInt();
            positiveButtonText = in.readInt();
            negativeButtonText = in.readInt();
            neutralButtonText = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(image);
            dest.writeInt(title);
            dest.writeInt(description);
            dest.writeInt(positiveButtonText);
            dest.writeInt(negativeButtonText);
            dest.writeInt(neutralButtonText);
        }

        public static final Parcelable.Creator<DialogScreen> CREATOR = new Parcelable.Creator<DialogScreen>() {
            @Override
            public DialogScreen createFromParcel(Parcel source) {
                return new DialogScreen(source);
            }

            @Override
            public DialogScreen[] newArray(int size) {
                return new DialogScreen[size];
            }
        };

        /**
         * Every value starts at 0, so any element that is not set is hidden.
         */
        public static class Builder {
            private int image = 0;
            private int title = 0;
            private int description = 0;
            private int positiveButtonText = 0;
            private int negativeButtonText = 0;
            private int neutralButtonText = 0;
            private final GdprConsentDialogData.Builder dataBuilder;

            private Builder(GdprConsentDialogData.Builder _dataBuilder) {
                dataBuilder = _dataBuilder;
            }

            private DialogScreen buildScreen() {
                return new DialogScreen(
                        image,
                        title,
                        description,
                        positiveButtonText,
                        negativeButtonText,
                        neutralButtonText
                );
            }

            /**
             * Commits this screen and starts a new one; there is no way back to an earlier
             * screen's builder. For example, new
             * Builder().addNewScreen().setTitle(a).addNewScreen().setTitle(b).build() gives two
             * screens titled a and b.
             */
            public DialogScreen.Builder addNewScreen() {
                return dataBuilder.addScreen(buildScreen()).addNewScreen();
            }

            /**
             * Commits this screen before building, so the last screen in the chain is included.
             */
            public GdprConsentDialogData build() {
                return dataBuilder.addScreen(buildScreen()).build();
            }

            public DialogScreen.Builder setImage(int _image) {
                image = _image;
                return this;
            }

            public DialogScreen.Builder setTitle(int _title) {
                title = _title;
                return this;
            }

            public DialogScreen.Builder setDescription(int _description) {
                description = _description;
                return this;
            }

            public DialogScreen.Builder setPositiveButtonText(int text) {
                positiveButtonText = text;
                return this;
            }

            public DialogScreen.Builder setNegativeButtonText(int text) {
                negativeButtonText = text;
                return this;
            }

            public DialogScreen.Builder setNeutralButtonText(int text) {
                neutralButtonText = text;
                return this;
            }

        }
    }
}
