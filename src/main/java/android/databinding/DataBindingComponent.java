package android.databinding;

/**
 * The component handed to the binding classes' inflate/bind methods. Every binding adapter the
 * layouts use is static, so the component carries no adapter instances.
 */
public interface DataBindingComponent {
}
