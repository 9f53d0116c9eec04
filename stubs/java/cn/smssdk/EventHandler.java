// Stand-in for cn.smssdk.EventHandler (Mob SMSSDK): receives the results of the SMS verification calls.
package cn.smssdk;

public abstract class EventHandler {

    public abstract void afterEvent(int event, int result, Object data);
}
