package android.databinding;

/**
 * The per-app component interface the binding compiler generates (one getter per class holding
 * instance binding adapters). This app has none, so it is empty, as the generator would write it.
 */
public interface DataBindingComponent {
}
