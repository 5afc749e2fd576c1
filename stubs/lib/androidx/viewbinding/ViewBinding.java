// Stand-in for androidx.viewbinding (not served by the registries this build uses): the one member
// the generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
