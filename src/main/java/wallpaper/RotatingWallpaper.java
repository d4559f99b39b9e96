/*
 * Builds and animates one textured billboard used as a rotating background. Init must run before
 * the other methods, since it creates the shared bindings and the billboard. Update eases an
 * offset toward the target set by SetOffsetTarget and turns the billboard's angle by the gap still
 * left. Draw and SetWallpaper pass straight through to the billboard.
 */
package wallpaper;

import base.BASinF;
import base.FloatExt;
import base.GlobalObjects;
import base.Vec3ExtFloat;

import enums.BlendType;

import pellarel.GLBillboard;

import javax.microedition.khronos.opengles.GL10;

public class RotatingWallpaper {

    // ================================================================================
    // CONSTRUCTOR
    // ================================================================================

    public RotatingWallpaper() {
    }

    // ================================================================================
    // INITIALISE
    // ================================================================================

    public void Init(GlobalObjects GlobalObject) {
        this.mGlobalObject = GlobalObject;

        // Halved before it reaches BASinF, so the animator gets 0.005.
        float speedfactor = 0.01f;

        this.mRotatingColor = new Vec3ExtFloat(mGlobalObject);
        this.mRotatingBindingR = new FloatExt(1.0f);
        this.mRotatingBindingG = new FloatExt(1.0f);
        this.mRotatingBindingB = new FloatExt(1.0f);

        // The vector holds the FloatExt objects, so changing any binding later changes the
        // billboard colour.
        this.mRotatingColor.set(this.mRotatingBindingR, this.mRotatingBindingG, this.mRotatingBindingB);
        this.mPos = new Vec3ExtFloat(mGlobalObject);

        this.mPosX = new FloatExt(10.0f);
        this.mPosY = new FloatExt(10.0f);
        this.mPosZ = new FloatExt(1.5f);

        this.mPos.set(this.mPosX, this.mPosY, this.mPosZ);

        // mAngle is driven by a sine animator with magnitude 200.0f and
        // change speed set by speedfactor
        this.mAngle = new FloatExt(mGlobalObject, 0, new BASinF(200.0f, speedfactor / 2.0f));

        GLBillboard billboard;
        // Landscape passes 16 as the second billboard argument and portrait passes 10; all other
        // arguments are the same.
        if (mGlobalObject.IsLandscape()) {
            billboard = new GLBillboard(this.mPos, 16.0f, 0, this.mRotatingColor, 1.0f, BlendType.ALPHA,
                    mGlobalObject.glSelector);
        } else {
            billboard = new GLBillboard(this.mPos, 10.0f, 0, this.mRotatingColor, 1.0f, BlendType.ALPHA,
                    GlobalObject.glSelector);
        }
        // The billboard shares this same FloatExt, so the changes Update makes to mAngle.f reach
        // it.
        billboard.mAngle = this.mAngle;
        mBackground = billboard;
    }

    // ================================================================================
    // FUNCTIONS
    // ================================================================================

    public void Update(float deltaTime) {
        if (mAngle != null) {
            // Moves a deltaTime share of the gap: target 50, offset 0, deltaTime 0.1 gives offset
            // 5.
            this.mOffset += (mTargetOffset - this.mOffset) * deltaTime;
            // Uses the gap after the step above: (50 - 5) * 0.1 adds 4.5 to the angle.
            this.mAngle.f += (mTargetOffset - this.mOffset) * deltaTime;
        }

        this.mBackground.Update(deltaTime);
    }

    public void Draw(GL10 gl) {
        this.mBackground.Draw(gl);
    }

    public void SetWallpaper(int Texture) {
        this.mBackground.SetTexture(Texture);
    }

    public void SetOffsetTarget(float offset) {
        // Scales the input by 100, so 0.5 gives a target of 50.
        this.mTargetOffset = 100.0f * offset;
    }

    // ================================================================================
    // VARIABLES / MEMBERS
    // ================================================================================

    private GlobalObjects mGlobalObject;

    // Rotating background
    private Vec3ExtFloat mPos;
    private FloatExt mPosX;
    private FloatExt mPosY;
    private FloatExt mPosZ;
    private Vec3ExtFloat mRotatingColor;
    private FloatExt mRotatingBindingR;
    private FloatExt mRotatingBindingG;
    private FloatExt mRotatingBindingB;
    private FloatExt mAngle;

    GLBillboard mBackground;

    private float mTargetOffset = 0.0f;
    private float mOffset = 0.0f;
}
