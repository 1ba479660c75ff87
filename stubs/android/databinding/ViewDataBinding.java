// Stand-in for android.databinding.ViewDataBinding of the Android data-binding runtime (not served
// here): the base class of the generated binding classes. The app's layouts declare no variables
// or expressions, so a binding only holds its root and the views its subclass looks up.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View mRoot;

    /**
     * Component ignored; the runtime stores it.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        mRoot = root;
    }

    /** The outermost view of the layout this binding was made for. */
    public View getRoot() {
        return mRoot;
    }
}
