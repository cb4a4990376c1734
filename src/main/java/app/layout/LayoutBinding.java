/*
 * Holds final references to one layout's views (a constraint-layout root, two images and two text
 * labels) so callers reach each one through a field.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView itemImage;
    @NonNull public final ImageView itemImageAd;
    @NonNull public final TextView itemName;
    @NonNull public final TextView textViewName;

    /**
     * Stores each view exactly as given; nothing is checked at runtime, so only the NonNull
     * annotations warn against null arguments.
     */
    public LayoutBinding(@NonNull ConstraintLayout root, @NonNull ImageView itemImage,
                         @NonNull ImageView itemImageAd, @NonNull TextView itemName, @NonNull TextView textViewName) {
        this.root = root;
        this.itemImage = itemImage;
        this.itemImageAd = itemImageAd;
        this.itemName = itemName;
        this.textViewName = textViewName;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root from construction, the top view of the bound hierarchy.
        return root;
    }
}
