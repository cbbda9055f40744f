/*
 * Keeps the latest status message in one shared instance and passes each new message to the
 * registered observers.
 */
package model;

import java.util.Observable;

/** 状态信息：最近一条进度或操作消息 */
@SuppressWarnings("deprecation")
public final class StatusModel extends Observable {

    private static final StatusModel INSTANCE = new StatusModel();

    private String status = "";

    private StatusModel() {
    }

    public static StatusModel getInstance() {
        return INSTANCE;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        // setChanged must come first, else notifyObservers tells no one; the message itself is the
        // argument the observers receive.
        setChanged();
        notifyObservers(status);
    }
}
