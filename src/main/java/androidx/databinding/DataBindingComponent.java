package androidx.databinding;

/**
 * The app's binding component, the generated interface of the data binding library. The app
 * declares no binding adapters that need an instance, so it has no getters.
 */
public interface DataBindingComponent {
}
