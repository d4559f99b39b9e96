/*
 * Runs a small star-field simulation. Touches create stars through Interaction, at most one every
 * quarter second, and ResetGui seeds five stars. CustomUpdate, called each frame, eases the view
 * offset toward its target, fades stars in, lets nearby stars absorb each other, applies pairwise
 * gravity and a pull toward the screen centre, and hands any star heavier than its threshold to
 * SuperNova, which replaces it with a ring of small fragments. All stars live in mStars and are
 * also added to GlobalObjects.glSortedObjects; inactive ones leave mStars on the next update.
 * SetupItems creates mBackground, so it must run before SetBackground.
 */
package ixmevik;

import base.GlobalObjects;
import base.Vec3f;

import miritec.StarObject;

import enums.BlendType;
import enums.GLSound;
import enums.GLTextures;
import enums.GuiInteractions;

import pellarel.GLTouchAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GLGuiManagerGame extends GLGuiManager
{
	/**
	 * Texture id recorded by SetBackground; within this class it is only read back through
	 * getGameBackground.
	 */
	private int mGameBackground;
	private List<StarObject> mStars = new ArrayList<StarObject>();
	/**
	 * Countdown that CustomUpdate reduces by deltaTime; a new touch star is allowed only once it
	 * drops below zero, and creating one resets it to 0.25.
	 */
	private float mStarCreationTime = 0;
	private List<Vec3f> mColors = new ArrayList<Vec3f>();
	/**
	 * Scratch vectors are reused in every update so that vector maths in the loops creates no new
	 * objects.
	 */
	private Vec3f tempVec = new Vec3f(0, 0, 0);
	private Vec3f tempVec2 = new Vec3f(0, 0, 0);
	/**
	 * The current offset chases mTargetOffsetX/Y in CustomUpdate, and every star is given the
	 * current offset.
	 */
	private float mOffsetX = 0;
	private float mOffsetY = 0;
	private float mTargetOffsetX = 0;
	private float mTargetOffsetY = 0;
	private Vec3f tempVec1 = new Vec3f(0, 0, 0);
	private float mGravity = 1.0f;
	/**
	 * Mass at which a star explodes; a negative value gives each new star a random threshold
	 * between 20 and 160.
	 */
	private int mSupernovaSize = 80;

	
	public GLGuiManagerGame(GlobalObjects globalObj)
	{
		super(globalObj);
		SetColorStrength(0.0f);
	}
	
	/**
	 * Builds seven colours: white plus six with each channel either 1 or colorStrength; at 0 these
	 * are green, red, blue, magenta, cyan and yellow.
	 */
	public void SetColorStrength(float colorStrength)
	{
		mColors.clear();
		mColors.add(new Vec3f(1.0f, 1.0f, 1.0f)); 
		mColors.add(new Vec3f(colorStrength, 1.0f, colorStrength));
		mColors.add(new Vec3f(1.0f, colorStrength, colorStrength));
		mColors.add(new Vec3f(colorStrength, colorStrength, 1.0f));
		mColors.add(new Vec3f(1.0f, colorStrength, 1.0f));
		mColors.add(new Vec3f(colorStrength, 1.0f, 1.0f));
		mColors.add(new Vec3f(1.0f, 1.0f, colorStrength));
	}
	
	public void Interaction(GuiInteractions id, GLTouchAction e)
	{
		// Throttles touch input so that a held or repeated touch adds at most one star per 0.25 of
		// update time.
		if (mStarCreationTime < 0)
		{					
			mStarCreationTime = 1.0f/4.0f;				
			float starSizeW = 0.3f;
			float starSizeH = 0.3f;
			if (GlobalObjects.IsLandscape())
				starSizeW  = starSizeW/1.6f;
			else
				starSizeH = starSizeH/1.6f;			
			
			// The pool can run out; then no star is made, but the timer has already been reset.
			StarObject newStar = GlobalObjects.GetUnusedObject();
			
			if (null != newStar)
			{
				// Placed at the touch point shifted by the current offset, with a starting mass of
				// 4 as the last argument.
				newStar.set(e.Left + mOffsetX, e.Top + mOffsetY - starSizeH, starSizeW, starSizeH, GLTextures.MISC_STAR6, 4.0f);										
				Vec3f col = mColors.get((int)(Math.random()*mColors.size()));
				newStar.setColor(col.x(), col.y(), col.z());
				// Starts invisible; CustomUpdate raises alpha and grows the scale along with it.
				newStar.SetAlpha(0.0f);
				
				// When RequestStar refuses, the star only fades in, then fades out and shrinks
				// until it is deactivated.
				newStar.SetWillCollapse(!GlobalObjects.RequestStar());
				newStar.setBlendType(BlendType.ALPHA_ONE);
				newStar.setOffset(mOffsetX, mOffsetY);
				if (mSupernovaSize < 0)
					newStar.setSupernovaSize((float)Math.random()*140+20);
				else
					newStar.setSupernovaSize(mSupernovaSize);
				
				
				
				// Scale grows with the square root of mass, so mass 4 gives sqrt(4/15) ≈ 0.52.
				newStar.SetScale((float)Math.sqrt(newStar.getMass()/15));				
				mStars.add(newStar);
				GlobalObjects.glSortedObjects.AddBack(newStar);
			}
			// A near-zero step applies the offset and starting scale to the new star straight
			// away.
			CustomUpdate(1.0f/10000.0f);
		}
	}
	
	public void ResetGui()
	{
		float starSizeW = 0.3f;
		float starSizeH = 0.3f;
		if (GlobalObjects.IsLandscape())
			starSizeW  = starSizeW/1.6f;
		else
			starSizeH = starSizeH/1.6f;	

		// The four outer stars sit left, above, right and below the centre star. Each velocity is
		// perpendicular to its offset from the centre, so together they circle the middle star in
		// one direction.
		float posx[] = {0.5f, 0.20833333f, 0.5f, 0.7916667f, 0.5f};
		float posy[] = {0.5f, 0.5f, 0.25f, 0.5f, 0.75f};
		float vx[] = {0, 0, 2, 0, -2};
		float vy[] = {0, -2, 0, 2, 0};
		
		for (int i = 0; i < 5; i++)
		{
			StarObject newStar = GlobalObjects.GetUnusedObject();
			
			if (null != newStar)
			{
				newStar.set(posx[i] + mOffsetX, posy[i] + mOffsetY - starSizeH, starSizeW, starSizeH, GLTextures.MISC_STAR6, 4.0f);										
				Vec3f col = mColors.get((int)(Math.random()*mColors.size()));
				newStar.setColor(col.x(), col.y(), col.z());
				newStar.SetAlpha(0.0f);
				
				newStar.SetWillCollapse(!GlobalObjects.RequestStar());
				newStar.setBlendType(BlendType.ALPHA_ONE);
				newStar.setOffset(mOffsetX, mOffsetY);
				newStar.getSpeed().set(vx[i], vy[i], 0);
				if (mSupernovaSize < 0)
					newStar.setSupernovaSize((float)Math.random()*140+20);
				else
					newStar.setSupernovaSize(mSupernovaSize);
				
				newStar.SetScale((float)Math.sqrt(newStar.getMass()/15));				
				mStars.add(newStar);
				GlobalObjects.glSortedObjects.AddBack(newStar);				
			}
		}
		CustomUpdate(1.0f/10000.0f);
	}
	
	public void SetOffsetTarget(float targetOffsetX, float targetOffsetY)
	{
		mTargetOffsetX = targetOffsetX;
		mTargetOffsetY = targetOffsetY;
	}
	
	public void CustomUpdate(float deltaTime) 
	{						
		mStarCreationTime -= deltaTime;
				
		// Moves a deltaTime fraction of the remaining gap each call; a gap of 1 with deltaTime 0.1
		// closes by 0.1.
		mOffsetX += (mTargetOffsetX-mOffsetX) * deltaTime;
		mOffsetY += (mTargetOffsetY-mOffsetY) * deltaTime;
						
				
		// Physics below runs at half the passed time; the timer and offset above use the full
		// value.
		deltaTime = 0.5f*deltaTime;
		
		Iterator<StarObject> iter = mStars.iterator();		
				
		while(iter.hasNext())
		{										
			 StarObject s1 = iter.next();
			 
			 s1.setOffset(mOffsetX, mOffsetY);
			 
			 if (!s1.IsActive())
			 {
				 iter.remove();
				 continue;
			 }
			 
			 // Explosion is checked before any forces, so an over-threshold star never moves in
			 // its last update.
			 if (s1.getMass() > s1.getSupernovaSize())
			 {
				 SuperNova(s1); 		
				 
				 // A supernova appends new stars to mStars, so the old iterator would throw
				 // ConcurrentModificationException; a new one goes on after the exploded star,
				 // which is dropped as inactive on the next update.
				 iter = mStars.listIterator(mStars.indexOf(s1) + 1);
				 
				 continue;
			 }			 		 
			 
			 s1.ClearAcc();
			 // Drag of 0.1 per unit of halved time, so a step of 0.2 halved (0.1 halved) scales
			 // speed by 0.99.
			 s1.getSpeed().scale(1.0f - 0.1f*deltaTime);
			 
			 if (s1.getAlpha() < 1.0f)
			 {
				 // Alpha rises 5 per unit of halved time, so full opacity takes 0.4 of real time.
				 s1.SetAlpha(s1.getAlpha() + 5.0f*deltaTime);
				 
				 s1.SetScale((float)Math.sqrt(Math.max(0.1f, s1.getMass())/15) * s1.getAlpha());			 
			 }
			 
			 // A collapsing star keeps raising alpha past 1, scales by 2 minus alpha and dies at
			 // 2; meanwhile it neither pulls nor absorbs.
			 if (s1.WillCollapse() && s1.getAlpha() >= 1.0f)
			 {
				 s1.SetAlpha(s1.getAlpha() + 5.0f*deltaTime);
				 
				 s1.SetScale((float)Math.sqrt(Math.max(0.1f, s1.getMass())/15) * (2.0f-s1.getAlpha()));
				 if(s1.getAlpha() > 2.0f)
					 s1.setActive(false);
			 }
			 else
			 {
				 Iterator<StarObject> iter2 = mStars.iterator();
				 while(iter2.hasNext())
				 {
					 StarObject s2 = iter2.next();
					 
					 if (s1.equals(s2) || !s2.IsActive())
						 continue;
					 
					 tempVec.set(s1.getPos());
					 tempVec.sub(s2.getPos());
					 // The floor of 0.01 keeps the force and transfer rate finite when two stars
					 // overlap.
					 float r2 = Math.max(tempVec.lengthSquared(), 0.01f);
					 // Merging needs a distance below sqrt(0.2) ≈ 0.45, a non-fragment absorber
					 // and an absorber at least as heavy.
					 if (r2 < 0.2f && s1.getSuperNova() <= 0 && s1.getMass() >= s2.getMass())
					 {
						 if (s2.getMass() > 0.05f)
						 {						 
							 // Example: s2 mass 2, halved deltaTime 0.01 and r2 0.1 give
							 // 2·0.01·0.2/0.1 = 0.04, capped at all of s2's mass.
							 float massTransfer = Math.min(s2.getMass(), s2.getMass()*deltaTime*0.2f/(r2));						 
							 float m3 = Math.max(s1.getMass() + massTransfer, 0.01f);
							 
							 // New speed is (m1·v1 + transfer·v2)/(m1 + transfer), which conserves
							 // momentum for the transferred mass.
							 tempVec1.set(s1.getSpeed());
							 tempVec1.scale(s1.getMass() / m3);
							 tempVec2.set(s2.getSpeed());
							 tempVec2.scale(massTransfer / m3);
							 tempVec1.add(tempVec2);
							 
							 s1.setSpeed(tempVec1);
							 s1.setMass(s1.getMass() + massTransfer);
							 
							 // The floor keeps s2 at 0.01 or more; once its mass is 0.05 or less,
							 // the else branch swallows it whole.
							 s2.setMass(Math.max(s2.getMass() - massTransfer, 0.01f));
														 
							 s1.SetScale((float)Math.sqrt(Math.max(0.1f, s1.getMass())/15));
							 s2.SetScale((float)Math.sqrt(Math.max(0.1f, s2.getMass())/15));
						 }
						 else
						 {
							 tempVec.set(s2.getSpeed());	
							 tempVec.scale(s2.getMass() / Math.max(0.01f, s1.getMass()+s2.getMass()));
							 tempVec2.set(s1.getSpeed());
							 tempVec2.scale(s1.getMass() / Math.max(0.01f, s1.getMass()+s2.getMass()));
							 tempVec.add(tempVec2);
							 s1.setSpeed(tempVec);
							 s1.ClearAcc();
							 s1.setMass(s1.getMass() + s2.getMass());
							 
							 s1.SetScale((float)Math.sqrt(s1.getMass()/15));
							 
							 s2.setActive(false);
						 }
					 }
					 else
					 {
						 // Gravitational force
						 tempVec.normalize();
						 // tempVec points from s2 to s1, so the negative scale pulls s1 toward s2;
						 // two fragments push apart instead, scaled by s1's supernova value.
						 float f1 = mGravity * (s1.getMass() * s2.getMass()) / r2;
						 
						 if (s1.getSuperNova()>0 && s2.getSuperNova()>0)
							tempVec.scale(s1.getSuperNova() * f1);
						 else
							 tempVec.scale(-f1);
						
						 s1.AddForce(tempVec);
					 }
				 }
			 }
			 
			 
			 // Pull towards the screen centre
			 tempVec.set(-0.08f*s1.getMass()*(s1.getPos().x()-GlobalObjects.ScreenXToMeters*(mOffsetX+0.5f)), 
					 -0.08f*s1.getMass()*(s1.getPos().y()-GlobalObjects.ScreenYToMeters*(mOffsetY+0.5f-s1.Height)), 
					 -0.08f*s1.getMass()*s1.getPos().z());
			 
			 // The spring force is −0.08·mass times the displacement from the offset-shifted
			 // screen centre in metres, and z is pulled toward 0.
			 s1.AddForce(tempVec);
			 
			 s1.Update(deltaTime);			 
		 }
	}
	
	public void SuperNova(StarObject s)
	{		
		// Ninety percent of the mass becomes fragments of mass 3 each: mass 100 gives 90, so 30
		// fragments, and the remainder is lost.
		float mass = s.getMass() * 0.9f;
		s.setActive(false);
		float starSizeW = 0.3f;
		float starSizeH = 0.3f;
		if (GlobalObjects.IsLandscape())
			starSizeW  = starSizeW/1.6f;
		else
			starSizeH = starSizeH/1.6f;
		
		float r = 0.04f;
		
		int newobjs = (int)(mass/3);
		for (int i = 0; i < newobjs; i++)
		{
			float newmass = 3;
			StarObject newStar = GlobalObjects.GetUnusedObject();
			
			if (null != newStar)
			{
				// Fragment i sits at angle 2πi/n on a ring whose radius is randomised between 0.02
				// and 0.06.
				newStar.set(mOffsetX + s.Left + (float)Math.cos((Math.PI*2*i)/newobjs)*((0.5f+(float)Math.random())*r), 
						mOffsetY + s.Top + (float)Math.sin((Math.PI*2*i)/newobjs)*((0.5f+(float)Math.random())*r), 
						starSizeW, starSizeH, GLTextures.MISC_STAR6, newmass);
				// Divides by 8 rather than 15, so a fragment of mass 3 is drawn at sqrt(3/8) ≈
				// 0.61.
				newStar.SetScale((float)Math.sqrt(newStar.getMass()/8));				
				newStar.setOffset(mOffsetX, mOffsetY);
				// Marks it as a fragment: fragments repel each other and cannot absorb other
				// stars.
				newStar.SetSupernova(1.f);
				newStar.SetWillCollapse(false);
				newStar.setBlendType(BlendType.ALPHA_ONE);
				Vec3f col  = mColors.get((int)(Math.random()*mColors.size()));
				newStar.setColor(col.x(), col.y(), col.z());
								
				mStars.add(newStar);				
				GlobalObjects.glSortedObjects.AddBack(newStar);
			}
		}
	}
	
	public void SetFramerate(int framerate)
	{
		
	}
	
	/**
	 * Uses the mBackground that SetupItems creates.
	 */
	public void SetBackground(int texture)
	{
		mBackground.SetTexture(texture);
		setGameBackground(texture);
		mBackground.setSelectable(false);
	}
	
	public void SetupItems()
	{
		ButtonListFront.clear();
		ButtonListBack.clear();
		mStars.clear();
		// An invisible button covering the whole unit screen, with the play interaction.
		mBackground = new GLGuiButton(0, 0, 1, 1, 0, 0, new Vec3f(1, 1, 1), 0.0f, GuiInteractions.BTN_INT_PLAY, GLSound.NO_SOUND, this);
		mBackground.SetVisible(false);
		mBackground.Selectable = true;
		ButtonListBack.add(mBackground);
	}


	@Override
	public void Pause() 
	{		
	}

	@Override
	public void Resume() 
	{ 
	}


	public void setGameBackground(int mGameBackground) {
		this.mGameBackground = mGameBackground;
	}


	public int getGameBackground() {
		return mGameBackground;
	}


	public boolean GameFinished() {		
		return false;
	}
	
	public void ShowPause(boolean mPause)
	{		
	}

	public void SetGravity(float gravity) 
	{
		mGravity = gravity;
	}

	public void SetSupernovaSize(int size)
	{
		mSupernovaSize  = size;
	}
}
