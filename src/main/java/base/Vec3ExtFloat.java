/*
 * Holds a three-component float vector whose components are FloatExt objects read and written
 * through their f field. It offers arithmetic, distance and box tests against itself or a Vec3f,
 * and a line–sphere intersection. Methods taking FloatExt arguments store those objects, so
 * vectors can share a component. The float setters and the arithmetic write into the existing f
 * fields, and every sharer sees the change. plus, minus, cross and times return new vectors, while
 * add, sub, scale, normalize and the multi-argument forms overwrite this one.
 */
package base;

public class Vec3ExtFloat 
{
	// some predefined vectors
	public final static Vec3f X_AXIS=new Vec3f(1,0,0);
	public final static Vec3f Y_AXIS=new Vec3f(0,1,0);
	public final static Vec3f Z_AXIS=new Vec3f(0,0,1);
	public final static Vec3f NEG_X_AXIS=new Vec3f(-1,0,0);
	public final static Vec3f NEG_Y_AXIS=new Vec3f(0,-1,0);
	public final static Vec3f NEG_Z_AXIS=new Vec3f(0,0,-1);
	
	// actual data
	
	protected FloatExt x;
	protected FloatExt y;
	protected FloatExt z;
	
	protected GlobalObjects mGlobalObj;
		

	// constructors
	
	public Vec3ExtFloat(GlobalObjects globalObj) {     
		// Starts at the origin with fresh components; plus, minus, addScaled and cross build their
		// results here with the argument's mGlobalObj.
		mGlobalObj=globalObj;
		x=new FloatExt(0);
		y=new FloatExt(0);
		z=new FloatExt(0);
	}
	
	public Vec3ExtFloat(Vec3ExtFloat arg)         { set(arg.x,arg.y,arg.z); }
	
	public Vec3ExtFloat(FloatExt x, FloatExt y, FloatExt z) {
		set(x,y,z);
	} 
	

	public Vec3ExtFloat(GlobalObjects globalObjects, float xval, float yval, float zval) {
		x=new FloatExt(xval);
		y=new FloatExt(yval);
		z=new FloatExt(zval);
	}

	public Vec3ExtFloat(Vec3f position) {
		x=new FloatExt(position.x());
		y=new FloatExt(position.y());
		z=new FloatExt(position.z());		
	}

	public Vec3ExtFloat(float xval, float yval, float zval) {
		x=new FloatExt(xval);
		y=new FloatExt(yval);
		z=new FloatExt(zval);
	}

	public Vec3ExtFloat copy() { return new Vec3ExtFloat(this); }
	
	public Vec3ExtFloat toDouble() {
		
		return new Vec3ExtFloat(x,y,z);		
	}
	
	public void set(Vec3ExtFloat arg) { set(arg.x,arg.y,arg.z); }

	public void  set(FloatExt x, FloatExt y, FloatExt z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Writes through the current FloatExt objects rather than replacing them, so any vector
	 * sharing them sees the new values.
	 */
	public void  set(float tx, float ty, float tz) {
	    x.f = tx;
	    y.f = ty;
	    z.f = tz;
	}

	// get and set
	public void set(int i, FloatExt val) {
		switch (i) {
		case 0: x=val; break;
		case 1: y=val; break;
		case 2: z=val; break;
		default: throw new IndexOutOfBoundsException();
		}
	}

	public void set(int i, float val) {
		switch (i) {
		case 0: x.f=val; break;
		case 1: y.f=val; break;
		case 2: z.f=val; break;
		default: throw new IndexOutOfBoundsException();
		}
	}

	public FloatExt getExt(int i) {
		switch (i) {
		case 0:	return x;
		case 1:	return y;
		case 2:	return z;
		default: throw new IndexOutOfBoundsException();
		}
	}

	public float get(int i) {
		switch (i) {
		case 0:	return x.f;
		case 1:	return y.f;
		case 2:	return z.f;
		default: throw new IndexOutOfBoundsException();
		}
	}
	
	/**
	 * True only when every axis differs from pos by strictly less than range, so a point exactly
	 * range away on one axis is outside, and a range at or below zero always gives false.
	 */
	public Boolean InCube(Vec3ExtFloat pos, float range)
	{
		if (Math.abs(x.f-pos.x())<range &&
			Math.abs(y.f-pos.y())<range &&
			Math.abs(z.f-pos.z())<range  )
			return true;
		else
			return false;
	}

	public Boolean InCube(Vec3f pos, float range)
	{
		if (Math.abs(x.f-pos.x())<range &&
			Math.abs(y.f-pos.y())<range &&
			Math.abs(z.f-pos.z())<range  )
			return true;
		else
			return false;
	}
	
	/**
	 * Adds a Euclidean check to the box test: this at (0,0,0), pos (1,1,1) and range 1.5 pass
	 * every axis, but the distance of about 1.732 is not below 1.5, so the result is false.
	 */
	public Boolean InRange(Vec3ExtFloat pos, float range)
	{
		if (Math.abs(x.f-pos.x())<range &&
			Math.abs(y.f-pos.y())<range &&
			Math.abs(z.f-pos.z())<range  &&
			Distance(pos)<range)
			return true;
		else
			return false;
	}

	public Boolean InRange(Vec3f pos, float range)
	{
		if (Math.abs(x.f-pos.x())<range &&
			Math.abs(y.f-pos.y())<range &&
			Math.abs(z.f-pos.z())<range  &&
			Distance(pos)<range)
			return true;
		else
			return false;
	}

	
    public float Distance(Vec3ExtFloat pos) 
    {
        return (float)Math.sqrt((pos.x()-x.f)*(pos.x()-x.f)+
            (pos.y()-y.f)*(pos.y()-y.f)+
            (pos.z()-z.f)*(pos.z()-z.f) );
    }
    
    public float Distance(Vec3f pos) 
    {
        return (float)Math.sqrt((pos.x()-x.f)*(pos.x()-x.f)+
            (pos.y()-y.f)*(pos.y()-y.f)+
            (pos.z()-z.f)*(pos.z()-z.f) );
    }
    
    /**
     * li is the unit direction toward destPos and c is the centre relative to this point; the
     * discriminant (c·li)² − |c|² + r² gives hit distances c·li ± its root. A discriminant of zero
     * or less, tangency included, returns null. The hits lie on the whole line, not just the
     * segment, and may fall behind the start. For example, start (0,0,0), dest (10,0,0), centre
     * (5,0,0) and radius 2 give discriminant 4 and distances 7 and 3.
     */
    public Vec3ExtFloat SphereIntersection(Vec3ExtFloat sphereCenter, float sphereRadius, Vec3ExtFloat destPos) 
    {
        Vec3ExtFloat li = destPos.minus(this);
        li.normalize();
        Vec3ExtFloat c = sphereCenter.minus(this); // the centre seen from the start of the line
        
        float c_dot_li = li.dot(c); // the centre projected onto the direction li
        float c2 = c.dot(c);
        
        float intersection_exist = c_dot_li*c_dot_li - c2 + sphereRadius*sphereRadius;
        
        Vec3ExtFloat vef1 = null;
        Vec3ExtFloat v2 = null;
        if (intersection_exist > 0) 
        {
            float dist1 = (float)(c_dot_li + Math.sqrt(intersection_exist));
            float dist2 = (float)(c_dot_li - Math.sqrt(intersection_exist));
            
            vef1 = new Vec3ExtFloat(li.times(dist1).plus(this));  // point of intersection on the surface of the sphere   
            v2 = new Vec3ExtFloat(li.times(dist2).plus(this));                   
            
            // Keeps vef1 only when it is strictly farther from this point than v2, so the farther
            // hit is returned, (7,0,0) in the example, and v2 on a tie.
            if (!(Distance(vef1) >  Distance(v2))) 
            {
                vef1 = v2;
            } 
        }
                
        return vef1;
    }

    
    
    
   
    public float x()                                         { return x.f; }
    public float y()                                         { return y.f; }
    public float z()                                         { return z.f; }

    public FloatExt xExt()                                         { return x; }
    public FloatExt yExt()                                         { return y; }
    public FloatExt zExt()                                         { return z; }


    public void   setX(float x)                                 { this.x.f = x; }
    public void   setY(float y)                                 { this.y.f = y; }
    public void   setZ(float z)                                 { this.z.f = z; }
    
    public void   setXExt(FloatExt x)                                 { this.x = x; }
    public void   setYExt(FloatExt y)                                 { this.y = y; }
    public void   setZExt(FloatExt z)                                 { this.z = z; }
		
	// math
	public float  dot(Vec3ExtFloat arg)          { return x.f * arg.x.f + y.f * arg.y.f + z.f * arg.z.f; }

	public float  length()               {
		return (float)Math.sqrt(lengthSquared()); 
	}

	public float  lengthSquared()         { return dot(this); }

	public void   normalize()                {
		float len=length(); 
		// A zero-length vector is left unchanged, avoiding a division by zero.
		if (len != 0.0f)  {scale(1/len); }             
	}
	
	public Vec3ExtFloat   times(float val)                { Vec3ExtFloat tmp=new Vec3ExtFloat(x.f,y.f,z.f); tmp.scale(val); return tmp; }
	
	public void   scale(float val)                { x.f *= val; y.f *= val; z.f *= val; }
		
	public Vec3ExtFloat  plus(Vec3ExtFloat arg)              { Vec3ExtFloat tmp=new Vec3ExtFloat(arg.mGlobalObj); tmp.add(this, arg);   return tmp; }

	public void   add(float tx, float ty, float tz) { add(this, tx,ty,tz); }

	public void   add(Vec3ExtFloat b)                    { add(this, b); }

	/**
	 * Each axis reads only its own axis, so a or b may be this vector itself.
	 */
	public void   add(Vec3ExtFloat a, Vec3ExtFloat b)        {
		x.f = a.x.f + b.x.f;
		y.f = a.y.f + b.y.f;
		z.f = a.z.f + b.z.f;
	}

	public void   add(Vec3ExtFloat a, float tx, float ty, float tz) {
		x.f = a.x.f + tx;
		y.f = a.y.f + ty;
		z.f = a.z.f + tz;
	}
		
	public Vec3ExtFloat  addScaled(float s, Vec3ExtFloat arg)          { Vec3ExtFloat tmp=new Vec3ExtFloat(arg.mGlobalObj);  tmp.addScaled(this, s, arg); return tmp; }
	
	public void   addScaled(Vec3ExtFloat a, float s, Vec3ExtFloat b) {
		x.f = a.x.f + b.x.f * s;
		y.f = a.y.f + b.y.f * s;
		z.f = a.z.f + b.z.f * s;
	}
	
	public void   addScaled(Vec3ExtFloat a, float s, Vec3f b) {
		x.f = a.x.f + b.x * s;
		y.f = a.y.f + b.y * s;
		z.f = a.z.f + b.z * s;
	}	

	/**
	 * Multiplies axis by axis, not a dot or cross product: a (1,2,3), s 2 and b (4,5,6) give
	 * (8,20,36).
	 */
	public void   multScaled(Vec3ExtFloat a, float s, Vec3ExtFloat b) {
		x.f = a.x.f *s* b.x.f  ;
		y.f = a.y.f *s* b.y.f ;
		z.f = a.z.f *s* b.z.f ;
	}

	public Vec3ExtFloat  minus(Vec3ExtFloat arg)             { Vec3ExtFloat tmp=new Vec3ExtFloat(arg.mGlobalObj);  tmp.sub(this, arg);  return tmp; }
	
	public void   sub(Vec3ExtFloat b)                    { sub(this, b); }
	
	public void   sub(Vec3ExtFloat a, Vec3ExtFloat b)        {
		x.f = a.x.f - b.x.f;
		y.f = a.y.f - b.y.f;
		z.f = a.z.f - b.z.f;
	}
	public Vec3ExtFloat   cross(Vec3ExtFloat arg)             { Vec3ExtFloat tmp=new Vec3ExtFloat(arg.mGlobalObj);   tmp.cross(this,arg);  return tmp;}
	

	/**
	 * This vector must be neither a nor b, because x.f and y.f are overwritten before later lines
	 * read them; cross(arg) meets this by writing into a new vector.
	 */
	public void   cross(Vec3ExtFloat a, Vec3ExtFloat b)       {
		x.f = a.y.f * b.z.f - a.z.f * b.y.f;
		y.f = a.z.f * b.x.f - a.x.f * b.z.f;
		z.f = a.x.f * b.y.f - a.y.f * b.x.f;
	}


	public String toString() {
		return "(" + x.f + ", " + y.f + ", " + z.f + ")";
	}
	
	/**
	 * The other vector's values are read into locals first, because they are overwritten with
	 * this vector's values before this vector takes them.
	 */
	public void exchange( Vec3ExtFloat mPos) 
	{
        float tx = mPos.x(); 
        float ty = mPos.y();  
        float tz = mPos.z();
        
        mPos.set(x.f, y.f, z.f);

        set(tx, ty, tz);
        
    }
	
	/**
	 * Clamps each axis into its [min, max] range, applying min last, so a min above its max wins:
	 * minx 0 and maxx 10 turn 12 into 10 and −3 into 0.
	 */
	public void limit(float minx, float maxx, float miny, float maxy, float minz, float maxz)
	{
		x.f=Math.max(Math.min(maxx, x.f), minx);		
		y.f=Math.max(Math.min(maxy, y.f), miny);
		z.f=Math.max(Math.min(maxz, z.f), minz);
	}
}
