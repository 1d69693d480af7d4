/*
 * Holds two flags, one marking that something has finished and one for stopping voice. Both start
 * false.
 */
package com.android.quickrun.model;

public class VoiceFinish {
	private boolean isFinish;
	private boolean isstopvoice;

	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public boolean isIsstopvoice() {
		return isstopvoice;
	}

	public void setIsstopvoice(boolean isstopvoice) {
		this.isstopvoice = isstopvoice;
	}

}
