/*
 * Empty parameter type shared by ArSpeckOpenCommand and ArSpeckCloseCommand.
 */
package com.aldevia.arlink;

public class ArSpeckOpenCloseParam {
}
