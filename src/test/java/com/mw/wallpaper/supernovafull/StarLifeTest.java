package com.mw.wallpaper.supernovafull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import base.GlobalObjects;

import enums.GLTextures;
import enums.GuiInteractions;

import ixmevik.GLGuiManagerGame;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import miritec.StarObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pellarel.GLTouchAction;

/**
 * The rules of the stars' lives, on a scene built for 480x800 and drawn into the GL stand-in; each
 * test places its own stars with a game manager of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class StarLifeTest {
	private EGL10 egl = (EGL10) EGLContext.getEGL();
	private GL10 gl = (GL10) egl.eglCreateContext(null, null, null, null).getGL();
	private GlobalObjects scene;
	private GLGuiManagerGame manager;

	@Before
	public void buildScene() {
		scene = new GlobalObjects(RuntimeEnvironment.getApplication(), null);
		scene.CreateObjects(gl, 480, 800);
		// A manager of the test's own, driven directly instead of through frames.
		manager = new GLGuiManagerGame(scene);
		manager.SetupItems();
	}

	private List<StarObject> sortedStars() {
		List<StarObject> stars = new ArrayList<StarObject>();
		scene.glSortedObjects.ResetIterator();
		while (scene.glSortedObjects.HasNext())
			stars.add(scene.glSortedObjects.Next());
		return stars;
	}

	/**
	 * Stars of these masses, the first in the middle moving along x, the second along y 0.3 m
	 * beside it; all other stars are gone.
	 */
	private List<StarObject> stars(float... masses) {
		for (StarObject star : sortedStars())
			star.setActive(false);
		// DrawGame is where finished stars leave the sorted list and go back to the pool.
		scene.DrawGame(gl);
		manager.ResetGui();
		List<StarObject> stars = sortedStars();
		// ResetGui places five stars, and those past the given masses are switched off; more than
		// five masses would make subList throw.
		for (StarObject star : stars.subList(masses.length, 5))
			star.setActive(false);
		for (int i = 0; i < masses.length; i++) {
			stars.get(i).setMass(masses[i]);
			// The first star moves at (1, 0, 0) and the second at (0, 1, 0), so for masses 10 and
			// 4 the momentum is 10 along x and 4 along y.
			stars.get(i).getSpeed().set(1 - i, i, 0);
			stars.get(i).getPos().set(stars.get(0).getPos());
			// The second star lies 0.3 m along x from the first.
			stars.get(i).getPos().setX(stars.get(0).getPos().x() + 0.3f * i);
		}
		return stars.subList(0, masses.length);
	}

	/** A tap in the middle of the screen, once the manager may make a star again. */
	private void tap() {
		// 0.3 s passes so that the manager may make a star again.
		manager.CustomUpdate(0.3f);
		GLTouchAction touch = new GLTouchAction(480, 800);
		touch.Left = 0.5f;
		touch.Top = 0.5f;
		manager.Interaction(GuiInteractions.BTN_INT_PLAY, touch);
	}

	@Test
	public void mergingMovesMassToTheHeavierStarAndKeepsMomentum() {
		List<StarObject> stars = stars(10, 4);
		manager.CustomUpdate(0.001f);
		// The mass the lighter star lost.
		float moved = 4 - stars.get(1).getMass();
		assertTrue(moved > 0);
		assertEquals(10 + moved, stars.get(0).getMass(), 1e-4);
		// The x momentum stays 10 * 1.
		assertEquals(10, stars.get(0).getMass() * stars.get(0).getSpeed().x(), 0.001);
		// The y momentum equals the moved mass, which travelled at speed 1 along y.
		assertEquals(moved, stars.get(0).getMass() * stars.get(0).getSpeed().y(), 0.001);

		// a star left with almost no mass is swallowed whole
		stars = stars(10, 0.04f);
		// 0.04 is left with almost no mass and goes whole: 10 + 0.04 = 10.04.
		manager.CustomUpdate(0.001f);
		assertFalse(stars.get(1).IsActive());
		assertEquals(10.04f, stars.get(0).getMass(), 1e-4);
		assertEquals(0.04f, stars.get(0).getMass() * stars.get(0).getSpeed().y(), 0.001);
	}

	@Test
	public void aStarOverItsSupernovaSizeBecomesFragmentsOfMassThree() {
		StarObject star = stars(90).get(0);
		star.setSupernovaSize(80);
		manager.CustomUpdate(0.001f);
		assertFalse(star.IsActive());
		int fragments = 0;
		for (StarObject s : sortedStars()) {
			if (s.IsActive() && s.getSuperNova() > 0) {
				assertEquals(3, s.getMass(), 0);
				fragments++;
			}
		}
		// 90% of mass 90 in fragments of 3: 81 / 3 = 27.
		assertEquals((int) (0.9f * 90 / 3), fragments);
	}

	@Test
	public void aStarRefusedByRequestStarCollapsesAndIsHandedOutAgain() {
		// thirty stars take part already
		for (int i = 0; i < 30; i++)
			scene.GetUnusedObject().set(0.5f, 0.5f, 0.1f, 0.1f, GLTextures.MISC_STAR6, 4);
		// With thirty and more stars taking part, the tapped star is refused.
		tap();
		StarObject refused = scene.glSortedObjects.GetLast();
		assertTrue(refused.WillCollapse());
		// Up to 2 s of updates for it to collapse.
		for (int i = 0; i < 20 && refused.IsActive(); i++)
			manager.CustomUpdate(0.1f);
		assertFalse(refused.IsActive());

		// the five opening stars are drawn, the collapsed one no more
		scene.DrawGame(gl);
		egl.eglSwapBuffers(null, null);
		// Only draws of 12 vertices count as stars here.
		assertEquals(5, EGLContext.lastFrame().stream().filter(d -> d.count == 12).count());
		StarObject handedOut;
		// DrawGame put the collapsed star back in the pool, so draining the pool must reach it.
		do {
			handedOut = scene.GetUnusedObject();
		} while (handedOut != null && handedOut != refused);
		assertEquals(refused, handedOut);
	}

	@Test
	public void withThePoolEmptyNoStarIsAdded() {
		StarObject last = scene.glSortedObjects.GetLast();
		// Drains the pool until GetUnusedObject returns null.
		while (scene.GetUnusedObject() != null) {
		}
		tap();
		// The last sorted star is unchanged, so the tap added none.
		assertEquals(last, scene.glSortedObjects.GetLast());
	}
}
