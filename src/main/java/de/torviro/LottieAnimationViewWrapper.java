/*
 * Wraps a LottieAnimationView so it can be created in code through Initialize or placed from a
 * designer layout, and forwards playback, looping, progress and animation-source calls straight to
 * the wrapped view. Initialize has to come first: _initialize builds the view, stores it with
 * setObject and attaches the listeners, and every other method reaches the view through getObject.
 * Each frame update is passed on as an event named from the lowercased prefix plus
 * _onanimationupdate.
 */
package de.torviro;

import android.animation.Animator;
import android.animation.ValueAnimator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.model.LottieComposition;

import org.json.JSONObject;

@BA.Author("Alex Sample (wrapper)")
@BA.ShortName("LottieAnimationView")
@BA.Version(1.00f)
public class LottieAnimationViewWrapper extends ViewWrapper<LottieAnimationView> implements Common.DesignerCustomView {
	private BA ba;
	private String eventName;

	public LottieAnimationViewWrapper() {
	}

	@Override
	public void DesignerCreateView(PanelWrapper vbase, LabelWrapper label, Map props) {
		// Puts the wrapped view in place of the designer's base panel, using the view object that
		// _initialize has already set.
		CustomViewWrapper.replaceBaseWithView(vbase, this.getObject());
	}

	public void Initialize(BA ba, String n) {
		// No existing view is passed in, so _initialize always creates a new one.
		_initialize(ba, null, n);
	}

	public void _initialize(BA _ba, Object vv, String n) {
		// Lowercased with BA.cul, so the prefix "Anim" gives the event name
		// "anim_onanimationupdate".
		eventName = n.toLowerCase(BA.cul);
		ba = _ba;
		LottieAnimationView t = new LottieAnimationView(ba.context);
		String eventName = n.toLowerCase(BA.cul);
		setObject(t);

		// All four callbacks are empty, so start, end, cancel and repeat raise no event.
		getObject().addAnimatorListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		getObject().addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate (ValueAnimator animator) {
				// This check runs on every frame, and the event is raised only when subExists
				// reports the sub, with the ValueAnimator as its only argument.
				if (ba.subExists(eventName + "_onanimationupdate")) {
					ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_onanimationupdate", true, new Object[]{animator});
				}
			}
		});

		innerInitialize(_ba, eventName, true);
	}

	public LottieAnimationView.CacheStrategy getCacheStrategyNone() {
		return LottieAnimationView.CacheStrategy.None;
	}
	public LottieAnimationView.CacheStrategy getCacheStrategyStrong() {
		return LottieAnimationView.CacheStrategy.Strong;
	}
	public LottieAnimationView.CacheStrategy getCacheStrategyWeak() {
		return LottieAnimationView.CacheStrategy.Weak;
	}

	/**
	 * Always uses CacheStrategy.None, while SetAnimation2 takes None, Strong or Weak from the
	 * getters above.
	 */
	public void SetAnimation(String s) {
		getObject().setAnimation(s, LottieAnimationView.CacheStrategy.None);
	}
	public void SetAnimation2(String s, LottieAnimationView.CacheStrategy cacheStrategy) {
		getObject().setAnimation(s, cacheStrategy);
	}
	public void SetAnimation3(JSONObject j) {
		getObject().setAnimation(j);
	}
	public void setComposition(LottieComposition composition) {
		getObject().setComposition(composition);
	}

	/**
	 * The flag goes straight to loop on the view.
	 */
	public void autoloop(boolean b) {
		getObject().loop(b);
	}

	public boolean isAnimating() {
		return getObject().isAnimating();
	}

	public void playAnimation() {
		getObject().playAnimation();
	}

	public void cancelAnimation() {
		getObject().cancelAnimation();
	}

	public void pauseAnimation() {
		getObject().pauseAnimation();
	}

	public void setProgress(float f) {
		getObject().setProgress(f);
	}

	public float getProgress() {
		return getObject().getProgress();
	}

	public long getDuration() {
		return getObject().getDuration();
	}
}
