// Stand-in for android.databinding.DataBindingComponent of the Android data-binding runtime
// (not served here). The app declares no binding adapters, so it carries nothing.
package android.databinding;

public interface DataBindingComponent {
}
