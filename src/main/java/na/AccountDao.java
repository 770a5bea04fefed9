package na;

import entity.Account;

/**
 * The accounts table (AccountDaoImpl is its Room implementation).
 */
public interface AccountDao {
    void insert(Account account);

    void update(Account account);

    void updateToken(String id, String token);

    Account getAccount(String id);

    /** The user id when the row exists, else null. */
    String exist(String id);
}
