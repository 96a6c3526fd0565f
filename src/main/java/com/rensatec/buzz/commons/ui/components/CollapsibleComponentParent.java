package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.util.ActivityTracker;
import com.dinerorapido.bancamovil.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Contenedor de los componentes de tipo {@link CollapsibleComponent}. Este elemento tiene la
 * capacidad de coordinar la apertura de los {@link CollapsibleComponent} para que no se reproduzcan
 * las animaciones al mismo tiempo.
 */
public class CollapsibleComponentParent extends LinearLayout implements ViewGroup.OnHierarchyChangeListener,
		AnimationCoordinator {

	/**
	 * Listado de componentes que son hijos
	 */
	private List components = new ArrayList();

	/**
	 * Indica si hay una animación en curso.
	 */
	private AtomicBoolean animating = new AtomicBoolean(false);

	/**
	 * Lista que contiene las animaciones que serán reproducidas secuencialmente.
	 */
	private LinkedList pendingAnimations = new LinkedList();

	/**
	 * Determina si los Items serán numerados con el índice de orden al crearse.
	 */
	private boolean numbered = true;

	/**
	 * Contador usado para numerar los componentes visibles.
	 */
	private int visibleCount = 0;

	/**
	 * Constructor para este componente
	 *
	 * @param context El objeto de {@link Context}
	 */
	public CollapsibleComponentParent(Context context) {
		// Passes -1 as the default style, as the other constructors do when no attribute set is
		// given.
		super(context);
		init(context, null,-1);
	}

	/**
	 * C'tor que se usará cuando se defina el componente en un xml.
	 *
	 * @param context El objeto de {@link Context}
	 * @param attrs Los atributos con los que es instanciado el componente. Los responsables de
	 * 		setear los atributos son los parents del componente
	 *
	 */
	public CollapsibleComponentParent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs,-1);
	}

    /**
     * Constructor que se usará cuando se defina el componente en un xml y se requiera especificar
     * un estilo para el mismo.
     *
     * @param context El objeto de {@link Context}
     * @param attrs Los atributos con los que es instanciado el componente
     * @param defStyle El recurso declarado en el tema usado en el contexto actual que debe ser
     *      aplicado al componente
     */
    public CollapsibleComponentParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Permite interceptar el ciclo de vida del constructor de la clase y extraer atributos de un
     * conjunto de atributos definidos estáticamente desde un xml.
     *
     * @param context El objeto de {@link Context}
     * @param attrs Los atributos con los que es instanciado el componente. Los responsables de
     *      setear los atributos son los parents del componente
     * @param defStyle El recurso declarado en el tema usado en el contexto actual que debe ser
     *      aplicado al componente
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Children are stacked vertically so each collapsible section opens below the one above
        // it.
        setOrientation(LinearLayout.VERTICAL);
        // Registers itself so every child added or removed is tracked in the component list and
        // numbered.
        setOnHierarchyChangeListener(this);
        if (attrs != null) {
	        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
			        R.styleable.CollapsibleComponentParent, defStyle, 0);
	        if(styledAttrs != null) {
		        // Reading runs in a try so a styling failure only gets logged and the default
		        // numbering stays on.
		        try {
			        // Primer atributo del estilo: indica si se numeran los hijos
			        numbered = styledAttrs.getBoolean(R.styleable.CollapsibleComponentParent_numbered, true);
		        } catch(Throwable e) {
			        ActivityTracker.logError("CollapsibleComponentParent", e);
		        } finally {
			        // The typed array is recycled in finally so it is released even if reading
			        // fails.
			        styledAttrs.recycle();
		        }
	        }
        }
    }

	/**
	 * Only CollapsibleComponent children are accepted; any other view type throws at insertion
	 * time.
	 */
	@Override
	public void onChildViewAdded(View parent, View child) {
		if(child instanceof CollapsibleComponent) {
			CollapsibleComponent component = (CollapsibleComponent) child;
			// Numbering counts only children visible when added, so with three children where the
			// second is hidden the indexes are 1 and 2.
			if(numbered && component.getVisibility() == View.VISIBLE) {
				component.setIndex(++visibleCount);
			}
			// Children report their animation requests back here so the parent can run them one at
			// a time.
			component.setParentCommunicator(this);
			components.add(component);
		} else {
			throw new RuntimeException("The children of this component must be of " +
					"type CollapsibleComponent.");
		}
	}

	/**
	 * Backgrounds are picked by position once attached: the first child gets the top piece, the
	 * last the bottom piece, and the rest the middle piece. A single child keeps its own
	 * background.
	 */
	@Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int componentsSize = components.size();
        int index = 0;
        for(CollapsibleComponent collapsibleComponent : (List<CollapsibleComponent>) components) {
            index++;
            if(componentsSize > 1) {
                if(index == 1) {
                    collapsibleComponent.setBackgroundResource(R.drawable.background_acc01a);
                } else if(index == componentsSize) {
                    collapsibleComponent.setBackgroundResource(R.drawable.background_acc01c);
                } else {
                    collapsibleComponent.setBackgroundResource(R.drawable.background_acc01b);
                }
            }
        }
    }

	/**
	 * Every child was checked in onChildViewAdded, so the cast matches what was accepted there.
	 */
	@Override
	public void onChildViewRemoved(View parent, View child) {
		CollapsibleComponent itemView = (CollapsibleComponent) child;
		if(numbered && itemView.getVisibility() == View.VISIBLE) {
			visibleCount--;
		}
		components.remove(itemView);
	}

	/**
	 * Synchronized with onAnimationDone so the busy check and the queueing happen together. While
	 * an animation runs, new requests wait in order instead of playing at the same time.
	 */
	@Override
	public synchronized final void animateChild(CollapsibleComponent child, boolean open) {
		if(animating.get()) {
			new StringBuilder("nextAnimate:").append(child).append("willOpen:").append(open);
			ActivityTracker.logDebug("CollapsibleComponentParent");
			pendingAnimations.offerLast(new ItemInflater(child, open));
		} else {
			new StringBuilder("nextAnimate No queue:").append(child).append("willOpen:").append(open);
			ActivityTracker.logDebug("CollapsibleComponentParent");
			// The flag is set before the animation starts, so a request arriving meanwhile is
			// queued.
			animating.set(true);
			toggleChild(child, open);
		}
	}

	/**
	 * Each finished animation starts the next queued one. The busy flag is cleared only when the
	 * queue is empty, so it stays true across a chain of animations.
	 */
	@Override
	public synchronized final void onAnimationDone() {
		if(pendingAnimations.size() > 0) {
			ItemInflater inflater = (ItemInflater) pendingAnimations.pollFirst();
			toggleChild(inflater.component, inflater.willOpen);
		} else {
			animating.set(false);
		}
	}

	/**
	 * Comprueba el estado del {@link CollapsibleComponent} indicado y lo plegará o lo desplegará de
	 * acuerdo a su estado.
	 *
	 * @param child El {@link CollapsibleComponent} hijo que será mostrado u ocultado. Se requiere
	 *     para poder aplicar bypass si se pulsa sobre el mismo elemento.
	 */
	private void toggleChild(CollapsibleComponent child, boolean opening) {
		new StringBuilder("toggleChild: ").append(child).append(", willOpen:").append(opening);
		ActivityTracker.logDebug("CollapsibleComponentParent");
		collapseOthers(child);
		child.animateState(false, opening);
	}

	/**
	 * Pliega los demás componentes según su estado, exceptuando al componente indicado.
	 *
	 * @param except El componente que no se cerrará aún si está abierto.
	 */
	private synchronized void collapseOthers(CollapsibleComponent except) {
		for(int i = 0; i < this.components.size(); i++) {
			CollapsibleComponent component = (CollapsibleComponent) components.get(i);
			if(component != except && (component.state == CollapsibleState.OPEN
					|| component.state == CollapsibleState.OPENING)) {
				new StringBuilder("collapseOpenedThatIsNot:").append(component);
				ActivityTracker.logDebug("CollapsibleComponentParent");
				component.changeState(true, false);
			}
		}
	}

	@Override
	public final boolean isAnimating() {
		return animating.get();
	}

}
