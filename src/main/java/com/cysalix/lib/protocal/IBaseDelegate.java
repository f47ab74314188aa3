/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package com.cysalix.lib.protocal;

public interface IBaseDelegate {
}
