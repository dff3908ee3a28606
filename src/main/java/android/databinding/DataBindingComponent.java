package android.databinding;

/**
 * The component that the data-binding runtime hands to each binding. The app declares no
 * @BindingAdapter instance methods, so it has no getters.
 */
public interface DataBindingComponent {
}
