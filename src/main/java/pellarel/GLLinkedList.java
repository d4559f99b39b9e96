/*
 * Doubly linked list whose nodes come from a pool filled up front, so adding never allocates and
 * removed nodes go back to the pool. One built-in cursor walks the list: ResetIterator, then
 * HasNext and Next, with RemoveCurrect unlinking the node that Next last returned.
 */
package pellarel;

import java.util.LinkedList;

public class GLLinkedList<E> {
	
	private Node mLastReturned =  null;
	private Node mIterator = null;
	private Node mFirstNode =  null;
    private Node mLastNode = null;
    /**
     * Upper bound on elements held at once. With the pool empty, poll returns null and the
     * following Set call throws NullPointerException.
     */
    private int MaxLength;
    private LinkedList<Node> unusedNodes = new LinkedList<Node>();
    
    public GLLinkedList(int maxLength) {
    	MaxLength = maxLength;
    	for(int i = 0; i < MaxLength; i++)
    		unusedNodes.add(new Node());
    }
    
    public void AddFront(E LinkedObject) {
		Node newNode;
		newNode = unusedNodes.poll();
		newNode.Set(null, mFirstNode, LinkedObject);
    	if(mFirstNode != null)
    		mFirstNode.mPrev = newNode;
    	mFirstNode = newNode;
    	
    	// A node added to an empty list is also the last node.
    	if(mLastNode == null)
    		mLastNode = newNode;
    }
	
   public void AddBack(E LinkedObject) {
    	Node newNode = unusedNodes.poll();
    	newNode.Set(mLastNode, null, LinkedObject);
    	if(mLastNode == null) {
        	mLastNode = newNode;
        	mFirstNode = newNode;
    	}
    	else {
        	mLastNode.mNext = newNode;
        	mLastNode = newNode;
    	}
    }
    
    /**
     * Swaps only the payloads and leaves the links unchanged; n1 must have a next node.
     */
    public void SwitchWithNext(Node n1) {
    	E tempObj;
		tempObj = n1.mObject;
		n1.mObject = n1.mNext.mObject;
    	n1.mNext.mObject = tempObj;
    }
    
    public void ResetIterator() {
		mIterator = mFirstNode;
	}

	public boolean HasNext() {
		return mIterator != null;
	}

	/**
	 * Must follow a Next call. In the middle case it links the previous node to mIterator, which
	 * Next already moved to the removed node's successor, so iteration continues there. The
	 * removed node keeps its old links until it is reused.
	 */
	public void RemoveCurrect() {
		unusedNodes.addFirst(mLastReturned);
		if(mLastReturned == mFirstNode) { //drop first Element
			mFirstNode = mLastReturned.mNext;
			if(mFirstNode != null)
				mFirstNode.mPrev = null;
			else
				mLastNode = null; //Liste ist wieder leer
		}
		else if(mLastReturned == mLastNode) { //drop last Element
			mLastNode = mLastReturned.mPrev;
			if(mLastNode != null)
				mLastNode.mNext = null;
		}
		else {
			mLastReturned.mPrev.mNext = mIterator;
			mIterator.mPrev = mLastReturned.mPrev;
		}
	}

	public E Next() {
    	E t = mIterator.mObject;
    	mLastReturned = mIterator;
    	mIterator = mIterator.mNext;
    	return t;
    }
    
    public E GetFirst() {
    	return (mFirstNode != null)? mFirstNode.mObject : null; 
    }
    
    public E GetLast() {
    	return (mLastNode != null)? mLastNode.mObject : null; 
    }
    
	/**
	 * Discards all nodes, including any still linked, and rebuilds a full pool of MaxLength new
	 * nodes.
	 */
	public void Clear() {
		mIterator = null;
		mFirstNode = null;
		mLastNode = null;
		unusedNodes = new LinkedList<Node>();
    	for(int i = 0; i < MaxLength; i++)
    		unusedNodes.add(new Node());
	}
    
	class Node {
        public Node mNext;
		private Node mPrev;
		public E mObject;
       
        Node()
        {
            mNext = null;
            mPrev = null;
			mObject = null;
        }

		Node(Node PrevNode, Node NextNode, E LinkedObject)
        {
            mNext = NextNode;
            mPrev = PrevNode;
			mObject = LinkedObject;
        }
        
		public void Set(Node PrevNode, Node NextNode, E LinkedObject) {
			mNext = NextNode;
            mPrev = PrevNode;
			mObject = LinkedObject;
		}
    }
}
