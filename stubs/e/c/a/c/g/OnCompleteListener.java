// Stand-in for the Play services OnCompleteListener.
package e.c.a.c.g;

public interface OnCompleteListener<TResult> {
    void a(Task<TResult> task);
}
