// Stand-in for androidx databinding's DataBindingComponent (the runtime isn't served here): the component a binding is made with.
package androidx.databinding;

public interface DataBindingComponent {
}
