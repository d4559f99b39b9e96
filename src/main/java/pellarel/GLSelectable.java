package pellarel;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLSelectable {
	public GLTouchAction Click;
	
	
	public GLSelector Selector;
	public boolean Selectable = false;
	public boolean Dragable = false;
	public boolean IsSelected = false;
	
	public void setSelectable(boolean selectable) {
		Selectable = selectable;
	}
	
	public boolean isSelectable() {
		return Selectable;
	}
	
	public void setDragable(boolean dragable) {
		Dragable = dragable;
	}
	
	public boolean isDragable() {
		return Dragable;
	}
	
	public void RegisterSelector(GLSelector selector) {
		Selector = selector;
	}
	
	// Testet die unbehandelten TouchAktionen gegen die Objekte // Selectables
	public void CheckSelector(GL10 gl) {
	if(Selectable || Dragable) {
		// The count is read once before the loop, so only that many events from the list are
		// checked.
		int events = Selector.mSyncrTouchEvents;
		for(int i=0; i < events; i++) {
			GLTouchAction a = Selector.mSyncrTouchEventList.get(i);
			// An event that is already handled is skipped, so the first object whose OnClick
			// returns true takes it.
			if(!a.isHandeled() && SelectHit(gl, a)) {
				a.setHandeled(OnClick(a));
			}
		}
	}
	}
	
	
	public abstract boolean OnClick(GLTouchAction a); //player touches the object
	
	public abstract boolean OnDrag(GLTouchAction a); //player drags the object
	
	protected abstract boolean SelectHit(GL10 gl, GLTouchAction a); //active if an incoming touch action hits the object
}
