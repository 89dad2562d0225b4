package androidx.recyclerview.widget;

/**
 * Stands in for androidx.recyclerview.widget.DiffUtil under the minified name h_2: b(callback) is
 * calculateDiff, and its result's d(adapter) is dispatchUpdatesTo. The callback's minified methods
 * follow R8's order (the real names in alphabetical order): a areContentsTheSame,
 * b areItemsTheSame, d getNewListSize, e getOldListSize.
 */
public final class h_2 {

    private h_2() {
    }

    /** calculateDiff */
    public static Result b(b_2 callback) {
        return new Result(DiffUtil.calculateDiff(callback));
    }

    /** Stands in for DiffUtil.Callback; it is one, handing each real method on to its minified one. */
    public abstract static class b_2 extends DiffUtil.Callback {

        public abstract boolean a(int oldItemPosition, int newItemPosition);

        public abstract boolean b(int oldItemPosition, int newItemPosition);

        public abstract int d();

        public abstract int e();

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return a(oldItemPosition, newItemPosition);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return b(oldItemPosition, newItemPosition);
        }

        @Override
        public int getNewListSize() {
            return d();
        }

        @Override
        public int getOldListSize() {
            return e();
        }
    }

    /** Holds the real DiffUtil.DiffResult; d is dispatchUpdatesTo. */
    public static final class Result {

        private final DiffUtil.DiffResult result;

        Result(DiffUtil.DiffResult result) {
            this.result = result;
        }

        /** dispatchUpdatesTo */
        public void d(RecyclerView.Adapter adapter) {
            result.dispatchUpdatesTo(adapter);
        }
    }
}
