package androidx.databinding;

/**
 * The binding-adapter component the bindings take; data binding's processor would generate it. The app's layouts use
 * no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
