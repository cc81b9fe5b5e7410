// Stand-in for RefreshRecyclerView's Action (cn.lemon.view): what a pull to refresh does.
package cn.lemon.view.adapter;

public interface Action {

    void onAction();
}
