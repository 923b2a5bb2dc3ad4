/*
 * Runs a two-fighter combat round by round, turning the player's two radio-group choices into a
 * move and applying it against a move built by the enemy side. makeMove is the entry point: it
 * validates the selections, builds both moves, lets preformCombat lower the hit points of both
 * fighters, then showMove either ends the fight with a result dialog or refreshes the two
 * hit-point labels. Both fighters are held for the controller's lifetime, so hit points carry over
 * from one call of makeMove to the next.
 */
package com.ko.countclickercase.controllers;

import android.content.Context;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ko.countclickercase.R;
import com.ko.countclickercase.dialogs.VictoryLossDialog;
import com.ko.countclickercase.model.combatsfight.Move;
import com.ko.countclickercase.model.combatsfight.OpponentFighter;
import com.ko.countclickercase.model.combatsfight.YouFighter;

public final class CombatsController {

    private final Context mCtx;
    private OpponentFighter mOpponentFighter;
    private YouFighter mYouFighter;

    /**
     * The player always starts at 100 hit points, while the opponent arrives already built with
     * whatever values the caller gave it.
     */
    public CombatsController(OpponentFighter opponentFighter, Context context) {
        mOpponentFighter = opponentFighter;
        mCtx = context;
        mYouFighter = new YouFighter(100, mCtx.getString(R.string.you));
    }

    /**
     * A value of -1 is what RadioGroup reports when nothing is checked, so each missing choice
     * shows its own toast and stops the round before any damage is applied.
     */
    private boolean idMoveValidation(int yourIdMove, int yourIdDefence) {
        if (yourIdMove == -1) {
            Toast.makeText(mCtx, mCtx.getString(R.string.select_attack), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (yourIdDefence == -1) {
            Toast.makeText(mCtx, mCtx.getString(R.string.select_defence), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }



    /**
     * The two checks are independent, so in one round both fighters can be hit, only one, or
     * neither. An attack misses only when its option id equals the other side's defence id.
     */
    private void preformCombat(Move yM, Move eM) {
        if (yM.getAttackOptions().getId() != eM.getDefenceOptions().getId()) {
            //you hit enemy
            mOpponentFighter.setCurrentHP(mOpponentFighter.getCurrentHP() - yM.getAttackOptions().getPureDamage());
            Toast.makeText(mCtx, mCtx.getString(R.string.you_hit_him), Toast.LENGTH_SHORT).show();
        }

        if (eM.getAttackOptions().getId() != yM.getDefenceOptions().getId()) {
            //enemy hit you
            mYouFighter.setCurrentHP(mYouFighter.getCurrentHP() - eM.getAttackOptions().getPureDamage());
            Toast.makeText(mCtx, mCtx.getString(R.string.he_hit_you), Toast.LENGTH_SHORT).show();
        }
    }

    private void showDeathResultDialog(String result) {
        VictoryLossDialog victoryDialog = new VictoryLossDialog(mCtx, result);
        victoryDialog.show();
    }

    /**
     * Both groups are cleared first, so the next round starts with no choices made even when the
     * fight has just ended.
     */
    private void showMove(RadioGroup attackGroup, RadioGroup defenceGroup,
                          TextView yourHpTV, TextView enemyHpTV) {
        attackGroup.clearCheck();
        defenceGroup.clearCheck();

        // Both deaths are tested first, because the two single-death branches below would
        // otherwise report a win or a loss for a round in which both fighters fell.
        if (!mOpponentFighter.isAlive() && !mYouFighter.isAlive()) showDeathResultDialog(VictoryLossDialog.DRAW);
        else if (!mOpponentFighter.isAlive()) showDeathResultDialog(VictoryLossDialog.YOU_WIN);
        else if (!mYouFighter.isAlive()) showDeathResultDialog(VictoryLossDialog.YOU_LOSS);
        else setYourAndEnemyHP(yourHpTV, enemyHpTV);
    }

    /**
     * The checked radio button's position inside its group picks the enum constant, so index 0
     * becomes values()[0]. The order of the buttons in each group must therefore match the
     * declared order of AttackOptions and DefenceOptions.
     */
    public void makeMove(RadioGroup attackGroup, RadioGroup defenceGroup, TextView yourHpTV, TextView enemyHpTV) {
        int idYourAttack = attackGroup.getCheckedRadioButtonId();
        int idYourDefence = defenceGroup.getCheckedRadioButtonId();

        boolean validation = idMoveValidation(idYourAttack, idYourDefence);
        if (validation) {
            //YOUR MOVE (the checked attack and defence, by button order) - ENEMY MOVE (generated)
            Move yourMove = new Move(Move.AttackOptions.values()[attackGroup.indexOfChild(attackGroup.findViewById(idYourAttack))],
                    Move.DefenceOptions.values()[defenceGroup.indexOfChild(defenceGroup.findViewById(idYourDefence))]);
            Move enemyMove = new Move(true);
            preformCombat(yourMove, enemyMove);
            showMove(attackGroup, defenceGroup, yourHpTV, enemyHpTV);
        }
    }

    /**
     * Builds labels of the form current/total, for example 73/100 HP after the player has taken 27
     * damage.
     */
    public void setYourAndEnemyHP(TextView yourHpTV, TextView enemyHpTV) {
        String yourHp = "/" + mYouFighter.getTotalHp() + " HP";
        String enemyHp = "/" + mOpponentFighter.getTotalHp() + " HP";
        yourHpTV.setText(mYouFighter.getCurrentHP() + yourHp);
        enemyHpTV.setText(mOpponentFighter.getCurrentHP() + enemyHp);
    }
}
