/*
 * Three float components with in-place arithmetic, where each combining method computes all three
 * results before calling set, so aliasing this with an argument is harmless.
 */
package base;

/**
 * A plain 3D vector of floats; the methods that take a and b write into this vector and may be
 * given this vector itself as a or b.
 */
public class Vec3f 
{
	protected float x;
	protected float y;
	protected float z;

	public Vec3f() {
	}

	public Vec3f(float xval, float yval, float zval) {
		set(xval, yval, zval);
	}

	public void set(Vec3f arg) { set(arg.x, arg.y, arg.z); }

	public void set(float tx, float ty, float tz) {
		x = tx;
		y = ty;
		z = tz;
	}

	public float x()                                         { return x; }
	public float y()                                         { return y; }
	public float z()                                         { return z; }

	public void   setX(float x)                                 { this.x = x; }
	public void   setY(float y)                                 { this.y = y; }
	public void   setZ(float z)                                 { this.z = z; }

	// math
	public float  length()               { return (float)Math.sqrt(lengthSquared()); }

	/**
	 * Avoids the square root when only comparing lengths.
	 */
	public float  lengthSquared()         { return x * x + y * y + z * z; }

	/**
	 * A zero vector is left as it is rather than divided by zero; (3,0,4) has length 5 and becomes
	 * (0.6,0,0.8).
	 */
	public void   normalize()                {
		float len=length(); 
		if (len != 0.0f)  {scale(1/len); }             
	}

	public void   scale(float val)                { x *= val; y *= val; z *= val; }

	/**
	 * Unlike add, leaves this vector unchanged and returns a new one.
	 */
	public Vec3f  plus(Vec3f arg)              { Vec3f tmp=new Vec3f(); tmp.addScaled(this, 1.0f, arg); return tmp; }

	public void   add(Vec3f b)                    { addScaled(this, 1.0f, b); }

	/**
	 * Subtracts b by adding it scaled by -1.
	 */
	public void   sub(Vec3f b)                    { addScaled(this, -1.0f, b); }

	public void   addScaled(Vec3f a, float s, Vec3f b) {
		set(a.x + b.x * s, a.y + b.y * s, a.z + b.z * s);
	}

	/**
	 * A component-wise product scaled by s: a=(1,2,3), s=2, b=(4,5,6) gives (8,20,36).
	 */
	public void   multScaled(Vec3f a, float s, Vec3f b) {
		set(a.x * s * b.x, a.y * s * b.y, a.z * s * b.z);
	}

	/**
	 * Right-handed cross product: (1,0,0) and (0,1,0) give (0,0,1).
	 */
	public void   cross(Vec3f a, Vec3f b)       {
		set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	/**
	 * The min is applied after the max, as in Vec3ExtFloat.limit.
	 */
	public void limit(float minx, float maxx, float miny, float maxy, float minz, float maxz)
	{
		set(Math.max(Math.min(maxx, x), minx), Math.max(Math.min(maxy, y), miny), Math.max(Math.min(maxz, z), minz));
	}
}
