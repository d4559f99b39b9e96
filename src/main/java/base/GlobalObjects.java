package base;

import android.content.Context;
import android.content.SharedPreferences;

import enums.GLTextures;

import ixmevik.GLGuiManagerGame;

import miritec.StarObject;

import pellarel.GLCamera;
import pellarel.GLLinkedList;
import pellarel.GLScreenToModel;
import pellarel.GLSelector;

import wallpaper.RotatingWallpaper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

/**
 * The hub of the scene: the rotating background, the stars and their game manager, the camera,
 * the textures, the touch selector and the settings. CreateObjects builds the scene for a screen
 * size, UpdateGameState and DrawGame run one frame of it.
 */
public class GlobalObjects {
	// The short side of the screen in metres: the opening stars circle a while before they merge
	private static final float SHORT_SIDE_METERS = 20.0f;
	// Stars that may take part at once; RequestStar makes the ones beyond collapse
	private static final int MAX_STARS = 30;
	// Star objects to hand out, enough for a supernova's fragments beside the other stars
	private static final int STAR_POOL_SIZE = 100;

	public GLSelector glSelector = new GLSelector();
	public GLScreenToModel glScreenToModelView;
	public GLCamera glCamera;
	public GLTextureCollector glTextureCollector;
	public GLLinkedList<StarObject> glSortedObjects;
	public float ScreenXToMeters;
	public float ScreenYToMeters;

	private Context mContext;
	private boolean mCreated = false;
	private List<FloatExt> mUpdateFloats = new ArrayList<FloatExt>();
	private List<Vec3fExt> mUpdateVectors = new ArrayList<Vec3fExt>();
	private GLGuiManagerGame mGuiManager;
	private RotatingWallpaper mWallpaper;
	private List<StarObject> mStars;
	private Queue<StarObject> mUnusedStars;
	private StarObject mNewStar;
	private long mLastFrameTime;
	private float[] mOrientation = new float[3];

	// Settings, kept so that they apply to every scene that is built
	private GLTextures mBackground = GLTextures.BACKGROUND_BLUENIGHT;
	/**
	 * Read each frame in UpdateGameState rather than pushed through ApplySettings.
	 */
	private float mBackgroundSpeed = 1.0f;
	private float mGravity = 3.0f;
	private int mSupernovaSize = 80;
	private float mColorStrength = 1.0f;
	private float mOffsetX = 0;
	private float mOffsetY = 0;

	public GlobalObjects(Context context, SharedPreferences prefs) {
		mContext = context;
	}

	public void CreateObjects(GL10 gl, int width, int height) {
		glScreenToModelView = new GLScreenToModel(width, height, 0.1f, 2000.0f);
		glSelector.SetScreenSize(width, height);
		// The same metres per pixel on both axes
		float metersPerPixel = SHORT_SIDE_METERS / Math.min(width, height);
		// At 480x800 a pixel is 20/480 m, so the screen is 20 m across and about 33.3 m down.
		ScreenXToMeters = metersPerPixel * width;
		ScreenYToMeters = metersPerPixel * height;
		// Looks at the background's centre from 10 units away
		glCamera = new GLCamera(new Vec3f(0, 1, 0), new Vec3f(10, 10, 1.5f), new Vec3f(10, 10, 11.5f), 10.0f);
		// Textures survive a rebuild on the same context; Destroy drops the collector so the next
		// context loads them anew.
		if (glTextureCollector == null)
			glTextureCollector = new GLTextureCollector(gl, mContext.getResources());

		mUpdateFloats.clear();
		mUpdateVectors.clear();
		// The pool is rebuilt on every call, and every star starts inactive in it.
		mUnusedStars = new ArrayDeque<StarObject>();
		for (int i = 0; i < STAR_POOL_SIZE; i++) {
			StarObject star = new StarObject(0, 0, 0, 0, 0, 0, this);
			star.setActive(false);
			mUnusedStars.add(star);
		}
		// Every pool star, used or not, so RequestStar can look at all of them.
		mStars = new ArrayList<StarObject>(mUnusedStars);
		glSortedObjects = new GLLinkedList<StarObject>(STAR_POOL_SIZE);

		mGuiManager = new GLGuiManagerGame(this);
		mGuiManager.SetupItems();
		mWallpaper = new RotatingWallpaper();
		mWallpaper.Init(this);
		// Must be set before ApplySettings, which does nothing until then; settings stored earlier
		// take effect here.
		mCreated = true;
		ApplySettings();
		mGuiManager.ResetGui();
		mLastFrameTime = System.nanoTime();
	}

	private void ApplySettings() {
		// Before the scene exists the setters only store their values, and CreateObjects applies
		// them.
		if (!mCreated)
			return;
		mWallpaper.SetWallpaper(glTextureCollector.GetTexture(mBackground));
		mWallpaper.SetOffsetTarget(mOffsetX);
		mGuiManager.SetOffsetTarget(mOffsetX, mOffsetY);
		mGuiManager.SetGravity(mGravity);
		mGuiManager.SetSupernovaSize(mSupernovaSize);
		mGuiManager.SetColorStrength(mColorStrength);
	}

	public void UpdateGameState() {
		long now = System.nanoTime();
		// Nanoseconds to seconds: 16,666,667 ns gives about 0.0167 s.
		float deltaTime = (now - mLastFrameTime) / 1000000000.0f;
		mLastFrameTime = now;
		// The registered values turn the background, so the background speed scales their time
		for (FloatExt f : mUpdateFloats)
			f.Update(deltaTime * mBackgroundSpeed);
		// Vectors run on real time, unaffected by the background speed.
		for (Vec3fExt v : mUpdateVectors)
			v.Update(deltaTime);
		mWallpaper.Update(deltaTime);
		mGuiManager.Update(deltaTime);
	}

	public void DrawGame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		glCamera.Update(gl, 0);
		mWallpaper.Draw(gl);
		mGuiManager.DrawBack(gl);

		// The stars are drawn in screen space; dead ones leave the list and go back to the pool
		mGuiManager.switchToOrtho(gl, glScreenToModelView.getSCREEN_WIDTH(), glScreenToModelView.getSCREEN_HEIGHT());
		glSortedObjects.ResetIterator();
		while (glSortedObjects.HasNext()) {
			StarObject star = glSortedObjects.Next();
			// The only place in this class where a used star returns to the pool.
			if (star.KillMe()) {
				glSortedObjects.RemoveCurrect();
				mUnusedStars.add(star);
			} else {
				star.Draw(gl);
			}
		}
		mGuiManager.switchBackToFrustum(gl);

		mGuiManager.DrawFront(gl);
	}

	/**
	 * A free star from the pool, or null when all are in use.
	 */
	public StarObject GetUnusedObject() {
		// Remembered so that RequestStar does not count the new star against itself.
		mNewStar = mUnusedStars.poll();
		return mNewStar;
	}

	/**
	 * Whether the star just handed out may take part: fewer than MAX_STARS others do.
	 */
	public boolean RequestStar() {
		int stars = 0;
		for (StarObject star : mStars) {
			// Stars already set to collapse do not count, so a refused star frees its place at
			// once.
			if (star != mNewStar && star.IsActive() && !star.WillCollapse())
				stars++;
		}
		// With 29 others taking part the new star is allowed, with 30 it is refused.
		return stars < MAX_STARS;
	}

	public boolean IsLandscape() {
		return glScreenToModelView.getSCREEN_WIDTH() > glScreenToModelView.getSCREEN_HEIGHT();
	}

	public boolean isCreated() {
		return mCreated;
	}

	public void setCreated(boolean created) {
		mCreated = created;
	}

	public void Pause() {
		mGuiManager.Pause();
	}

	public void Resume() {
		mGuiManager.Resume();
		// Without this the whole hidden time would arrive as one large deltaTime.
		mLastFrameTime = System.nanoTime();
	}

	/**
	 * Lets the scene and its textures go; the next frame builds them anew.
	 */
	public void Destroy() {
		// With mCreated false the setters only store; the null collector makes CreateObjects load
		// the textures again.
		mCreated = false;
		glTextureCollector = null;
		mGuiManager = null;
		mWallpaper = null;
	}

	// A wallpaper has no back step
	public boolean HandleBackBtn() {
		return false;
	}

	public void SetOrientationSensorValues(float x, float y, float z) {
		mOrientation[0] = x;
		mOrientation[1] = y;
		mOrientation[2] = z;
	}

	public void AddToUpdate(FloatExt f) {
		mUpdateFloats.add(f);
	}

	public void RemoveFromUpdate(FloatExt f) {
		mUpdateFloats.remove(f);
	}

	public void AddToUpdate(Vec3fExt v) {
		mUpdateVectors.add(v);
	}

	public void RemoveFromUpdate(Vec3fExt v) {
		mUpdateVectors.remove(v);
	}

	public void OffsetChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// Only the x offset turns the wallpaper; the game manager gets both.
		mOffsetX = xOffset;
		mOffsetY = yOffset;
		ApplySettings();
	}

	public void SetWallpaperBackground(String background) {
		// valueOf throws for a name that is not a GLTextures constant.
		mBackground = GLTextures.valueOf(background);
		ApplySettings();
	}

	public void SetBackgroundSpeed(float speed) {
		mBackgroundSpeed = speed;
	}

	public void SetWallpaperGravity(float gravity) {
		mGravity = gravity;
		ApplySettings();
	}

	public void SetWallpaperSupernovaSize(int size) {
		mSupernovaSize = size;
		ApplySettings();
	}

	public void SetStarColorStrength(float colorStrength) {
		mColorStrength = colorStrength;
		ApplySettings();
	}
}
