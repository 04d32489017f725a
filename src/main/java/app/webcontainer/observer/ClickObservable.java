package app.webcontainer.observer;

import java.util.Observable;

/** Tells its observers about each valid user click on a web page. */
public final class ClickObservable extends Observable {
    public static final ClickObservable INSTANCE = new ClickObservable();

    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
