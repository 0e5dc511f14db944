package androidx.databinding;

/**
 * The data-binding compiler makes this interface in a Gradle build; the runtime is compiled against
 * it. The app's binding adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
