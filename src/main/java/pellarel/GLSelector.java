package pellarel;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Buffers touches as GLTouchActions: UpdateTouchEventBuffer collects them, SyncTouchEventBuffer
 * hands them to the selectables for one frame (mSyncrTouchEventList, mSyncrTouchEvents of them),
 * ClearSyncTouchEventBuffer ends that frame's touches.
 */
public class GLSelector {
	public int mSyncrTouchEvents = 0;
	public List<GLTouchAction> mSyncrTouchEventList = new ArrayList<GLTouchAction>();

	private List<GLTouchAction> mTouchEventBuffer = new ArrayList<GLTouchAction>();
	private float mScreenW = 0;
	private float mScreenH = 0;

	public void SetScreenSize(float screenW, float screenH) {
		mScreenW = screenW;
		mScreenH = screenH;
	}

	/**
	 * Takes every pointer of the event; before the screen size is known nothing is taken.
	 */
	public boolean UpdateTouchEventBuffer(MotionEvent e) {
		// The size is zero until SetScreenSize; false tells the caller the touch was not taken.
		if (mScreenW == 0 || mScreenH == 0)
			return false;
		for (int i = 0; i < e.getPointerCount(); i++) {
			GLTouchAction a = new GLTouchAction(mScreenW, mScreenH);
			a.Set(i, e);
			mTouchEventBuffer.add(a);
		}
		return true;
	}

	public void SyncTouchEventBuffer() {
		for (int i = 0; i < mTouchEventBuffer.size(); i++) {
			// The list only grows and its entries are reused, so entries past mSyncrTouchEvents
			// hold old touches.
			if (i == mSyncrTouchEventList.size())
				mSyncrTouchEventList.add(new GLTouchAction(mScreenW, mScreenH));
			mTouchEventBuffer.get(i).CopyTo(mSyncrTouchEventList.get(i));
		}
		// This count, not the list's size, says how many entries are valid this frame.
		mSyncrTouchEvents = mTouchEventBuffer.size();
		mTouchEventBuffer.clear();
	}

	public void ClearSyncTouchEventBuffer() {
		// The list is kept for reuse; only the count ends the frame's touches.
		mSyncrTouchEvents = 0;
	}
}
