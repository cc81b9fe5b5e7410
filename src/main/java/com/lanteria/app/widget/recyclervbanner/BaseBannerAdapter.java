/*
 * Drives an auto-scrolling, endlessly looping horizontal banner on a RecyclerView. Subclasses give
 * a layout and bind each page. With two or more pages the adapter reports Integer.MAX_VALUE items
 * and maps each adapter position to a page with a modulo. bindingRecyclerView should run before
 * setData so that setData can jump to a middle position and the timer has a view to scroll. A
 * Handler repeatedly posts one Runnable that advances the shared position field; a null handler
 * marks the timer as stopped, and dragging, window attach and detach, and onPause/onResume stop or
 * restart it.
 */
package com.lanteria.app.widget.recyclervbanner;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseBannerAdapter extends RecyclerView.Adapter<BaseBannerAdapter.ViewHolder>{
	private List<?> data;
	/**
	 * Adapter position of the current page; set by toCenterPage and by snapping after a fling, and
	 * incremented by pageDown, so auto-scroll continues from wherever the user left the banner.
	 */
	private int position;
	private RecyclerView recyclerView;
	private Handler handler;
	private Runnable runnable;
	private OnItemClickListener onItemClickListener;
	private OnPageChangeListener onPageChangeListener;
	/**
	 * Set by onPause and cleared by onResume; keeps window re-attachment from restarting the timer
	 * while paused.
	 */
	private boolean isPause;
	/**
	 * Auto-scroll interval in milliseconds, read on every post, so setDuration takes effect from
	 * the next tick.
	 */
	private int duration = 5000;
	private static final String TAG = "BaseBannerAdapter";

	protected abstract int createLayout();

	protected abstract void bindViewData(ViewHolder holder, Object data, int pager);

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(createLayout(), parent, false));
		if (onItemClickListener != null) {
			holder.itemView.setOnClickListener(v -> {
				// the holder has no position until it is bound, so read it at click time
				int pager = computePage(holder.getLayoutPosition());
				onItemClickListener.onItemClick(data != null ? data.get(pager) : null, pager);
			});
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		if (data == null) return;
		// With three pages, position 1073741825 binds page 1073741825 % 3 = 2.
		bindViewData(holder, data.get(computePage(position)), computePage(position));
	}

	@Override
	public int getItemCount() {
		return getTrueItemCount();
	}

	// more than one page gives an effectively endless list for looping
	private int getTrueItemCount() {
		// Null or empty data shows nothing; a single page is shown once without looping or
		// auto-scroll.
		if (data == null || data.size() == 0) return 0;
		if (data.size() == 1) return 1;
		return Integer.MAX_VALUE;
	}

	private int computePage(int position) {
		// Relies on data being non-empty; a size of zero would throw ArithmeticException.
		return position % data.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private View view;

		ViewHolder(View itemView) {
			super(itemView);
			view = itemView;
		}

		public <V extends View> V findView(int ViewId) {
			return view.findViewById(ViewId);
		}
	}

	public void bindingRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		recyclerView.setAdapter(this);
		// The layout manager overrides smooth scrolling so that pageDown's animated scroll uses
		// the custom speed below.
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL,
				false) {
			@Override
			public void smoothScrollToPosition(RecyclerView rv, RecyclerView.State state, final int position) {
				LinearSmoothScroller smoothScroller = new LinearSmoothScroller(rv.getContext()) {
					protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
						// Milliseconds per pixel: at 480 dpi a pixel takes 150/480 = 0.3125 ms,
						// slower than the scroller's default of 25 per inch.
						return 150f/displayMetrics.densityDpi;
					}
				};
				smoothScroller.setTargetPosition(position);
				startSmoothScroll(smoothScroller);
			}
		});

		new PagerSnapHelper() {
			@Override
			public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
				// Records the snap target so the timer's next pageDown starts from the page the
				// user flung to.
				BaseBannerAdapter.this.position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
				if (onPageChangeListener != null) {
					// Pages reported to the listener are 1-based.
					int pager = BaseBannerAdapter.this.position % data.size() + 1;
					onPageChangeListener.onPage(data.size(), pager);
				}
				return BaseBannerAdapter.this.position;
			}
		}.attachToRecyclerView(recyclerView);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				// Dragging cancels the pending tick and nulls the handler; any other state
				// restarts the timer only when it is stopped, so settling and then idle do not
				// post twice.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					if (handler != null) {
						handler.removeCallbacks(runnable);
					}
					handler = null;
				} else {
					if (handler == null) {
						startTimer();
					}
				}
			}
		});

		recyclerView.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
			@Override
			public void onWindowAttached() {
				// Restarts when the view returns to a window, unless the host has paused the
				// banner.
				if (handler == null && !isPause) {
					startTimer();
				}
			}

			@Override
			public void onWindowDetached() {
				if (handler != null) {
					if (runnable != null) handler.removeCallbacks(runnable);
					handler = null;
				}
			}
		});

	}

	public void setData(List<?> data) {
		this.data = data;
		// Passing null throws here, so data must be non-null.
		Log.d("Banner", "dataSize: " + data.size());
		notifyDataSetChanged();
		// Starting in the middle lets the user swipe backwards as well as forwards.
		toCenterPage();
		if (handler == null) {
			startTimer();
		}
		if (onPageChangeListener != null) {
			onPageChangeListener.onPage(data.size(), 1);
		}
	}

	private void toCenterPage() {
		if (getTrueItemCount() < 2) return;
		int dest;
		// Rounds Integer.MAX_VALUE/2 = 1073741823 down to a multiple of the page count so the
		// start position shows page 0: with four pages the remainder is 3 and dest is 1073741820;
		// with three the remainder is 0 and dest stays 1073741823.
		if (Integer.MAX_VALUE/2 % data.size() > 0) {
			dest = Integer.MAX_VALUE/2 - Integer.MAX_VALUE/2 % data.size();
		} else {
			dest = Integer.MAX_VALUE/2;
		}
		if (recyclerView != null) {
			position = dest;
			recyclerView.scrollToPosition(dest);
		}
	}

	private void startTimer() {
		if (getTrueItemCount() < 2) return;
		if (handler == null) {
			// new Handler() binds to the calling thread's Looper.
			handler = new Handler();
		}
		if (runnable == null) {
			// Created once and reused; it reposts itself after each pageDown, so removing its
			// callbacks stops the loop.
			runnable = () -> {
				Log.d("banner", "切换: ");
				if (recyclerView != null) {
					pageDown();
					handler.postDelayed(runnable, duration);
				}
			};
		}
		handler.postDelayed(runnable, duration);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	private void pageDown() {
		if (recyclerView != null) {
			// Pre-increment moves to the next adapter position before scrolling; with three pages,
			// position 1073741823 becomes 1073741824, reported as page 2.
			recyclerView.smoothScrollToPosition(++position);
		}
		if (onPageChangeListener != null) {
			int pager = position % data.size() + 1;
			onPageChangeListener.onPage(data.size(), pager);
		}
	}

	protected void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
		this.onPageChangeListener = onPageChangeListener;
	}

	public void onResume() {
		// Restarts only if onPause ran before, so a first onResume does not add a second timer.
		if (isPause) {
			startTimer();
		}
		isPause = false;
	}

	public void onPause() {
		isPause = true;
		if (handler != null) handler.removeCallbacks(runnable);
		handler = null;
	}

	public interface OnPageChangeListener {
		void onPage(int pageCount, int page);
	}

	public interface OnItemClickListener {
		void onItemClick(Object data, int pager);
	}
}
