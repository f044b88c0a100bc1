package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler generates. The app declares no
 * binding adapters that need an instance, so the interface has no members.
 */
public interface DataBindingComponent {
}
