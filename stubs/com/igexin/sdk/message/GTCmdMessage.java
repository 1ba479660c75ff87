// Stand-in for the Getui push SDK's GTCmdMessage: the result of a command sent to the push
// service. The app only receives it as a parameter.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
