// Stands in for androidx.viewbinding (part of the Android Gradle plugin's view binding, which no
// package registry serves): the interface that the generated classes in databinding/ implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
